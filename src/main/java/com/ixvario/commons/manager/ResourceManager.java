/*
 * Loads a file from the app's assets and returns it as a Drawable, a Properties set, a
 * deserialized object, a String or the raw open InputStream, depending on the requested
 * ResourceType. A null argument, an empty path or a read failure is logged and yields null. The
 * caller must cast the Object result to the type that matches the ResourceType. For STREAM, the
 * caller becomes responsible for closing the stream.
 */
package com.ixvario.commons.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixvario.commons.util.StreamUtils;
import com.ixvario.commons.util.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Properties;

public class ResourceManager {

    private static final String TAG = ResourceManager.class.getSimpleName();

    /**
     * Selects how getAssets decodes the asset; each constant maps to one case of its switch.
     */
    public enum ResourceType {
        DRAWABLE, PROPERTIES, OBJECT, STRING, STREAM
    }

    public static Object getAssets(Context context, String assetsPath, ResourceType type) {
        Object result = null;
        // Any missing input skips all work and returns null: a null context, a path rejected by
        // Utils.hasValue, or a null type.
        if (context != null && Utils.hasValue(assetsPath) && type != null) {
            InputStream is = null;
            try {
                is = context.getAssets().open(assetsPath);
                if (is != null) {
                    switch (type) {
                        case DRAWABLE:
                            // Set drawable
                            result = Drawable.createFromStream(is, assetsPath);
                            break;
                        // Deserialization errors are logged here rather than rethrown, so result
                        // stays null and the finally block still closes the asset stream.
                        case OBJECT:
                            // Set object
                            try {
                                ObjectInputStream ois = new ObjectInputStream(is);
                                result = ois.readObject();
                            } catch (IOException e) {
                                Log.e(TAG, e.getMessage());
                            } catch (ClassNotFoundException e) {
                                Log.e(TAG, e.getMessage());
                            }
                            break;
                        case STREAM:
                            result = is;
                            break;
                        case PROPERTIES:
                            // Set properties
                            Properties prop = new Properties();
                            // An IOException thrown by load jumps to the outer catch, leaving
                            // result null.
                            prop.load(is);
                            result = prop;
                            break;
                        case STRING:
                            result = StreamUtils.readContent(is);
                            break;
                        default:
                            break;
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } finally {
                // The stream handed back to the caller must stay open
                if (is != null && result != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // Nothing to do here
                    }
                }
            }
        }
        return result;
    }

}
