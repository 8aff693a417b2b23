package com.ixvario.square.fragment;

/**
 * A view that shows the progress of a load.
 */
public interface OnProgressListener {

    void onProgressShow(String message);

    void onProgressHide();
}
