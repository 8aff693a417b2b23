/*
 * Collects a stream's whole text into one String by decoding it as UTF-8 in chunks.
 */
package com.ixvario.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class StreamUtils {

    /**
     * Reads the whole stream as UTF-8 text; the caller closes it.
     */
    public static String readContent(InputStream is) throws IOException {
        Reader reader = new InputStreamReader(is, "UTF-8");
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        // read returns -1 only at end of stream. A read can fill fewer than 4096 chars, so only
        // the first count chars are appended.
        while ((count = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, count);
        }
        return sb.toString();
    }

}
