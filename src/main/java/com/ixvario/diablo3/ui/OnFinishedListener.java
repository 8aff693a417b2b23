package com.ixvario.diablo3.ui;

/**
 * @param <T> The type of the item that will be passed to this interface
 */
public interface OnFinishedListener<T> {

  /**
   * Passes the loaded item back to the caller
   *
   * @param item the loaded item
   */
  void onDataLoaded(T item);

  /**
   * Called on error of the current task
   *
   * @param errorMsg Message to pass back
   */
  void onError(String errorMsg);

  /**
   * Called before the process starts
   *
   * @param message The message passed back
   */
  void onPrepare(String message);
}
