/*
 * Maps each share type to the MIME string that toString returns.
 */
package com.ixvario.commons.util;

public enum MediaType {
    IMAGE_PNG("image/png"), TEXT_HTML("text/html");

    private final String mType;

    MediaType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return mType;
    }
}
