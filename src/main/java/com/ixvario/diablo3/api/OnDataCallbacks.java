package com.ixvario.diablo3.api;

/**
 * Callbacks for an HTTP operation: one before it starts, one on failure.
 */
public interface OnDataCallbacks {

    /**
     * Execute before Http operation
     */
    public void onPreExecute(String msg);

    /**
     * If any error has occurred
     */
    public void onError(String msg);

}
