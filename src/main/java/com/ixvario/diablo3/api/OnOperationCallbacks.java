package com.ixvario.diablo3.api;

/**
 * Adds a success callback to the pre-execute and error callbacks.
 */
public interface OnOperationCallbacks extends OnDataCallbacks {

    /**
     * Execute if Http response success and do successful operation
     */
    public void onSuccess();
}
