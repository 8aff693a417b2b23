/*
 * Estimates an object's size as the byte length of its Java serialized form, written into an
 * in-memory buffer.
 */
package com.ixvario.commons.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class MemoryUtils {

    private static final String TAG = MemoryUtils.class.getSimpleName();

    /**
     * Returns -1 for null. If serialization throws, the error is logged and the count covers only
     * the bytes written before the failure, starting with the stream header.
     */
    public static final int sizeOf(Object obj) {
        int bytes = -1;
        if (obj != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            } finally {
                if (oos != null) {
                    try {
                        // Flushing and closing before the buffer is read pushes any block-buffered
                        // serialized data into baos, so the count is complete.
                        oos.flush();
                        oos.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
            bytes = baos.toByteArray() == null ? 0 : baos.toByteArray().length;
        }
        return bytes;
    }

}
