/*
 * Declares only a private logging tag and no methods.
 */
package com.ixvario.commons.manager.file;

public class FileManager {

    private static final String TAG = FileManager.class.getSimpleName();

}
