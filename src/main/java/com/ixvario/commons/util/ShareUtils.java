/*
 * Starts system share flows. share builds an ACTION_SEND intent from a ShareContainer and wraps it
 * in a chooser, while shareViaEmail opens a mailto address with ACTION_SENDTO.
 */
package com.ixvario.commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    /**
     * Mutable holder of what to share. Any field may stay null, and mediaType, when set, replaces
     * the plain-text MIME type.
     */
    public static class ShareContainer {
        public String subject;
        public String text;
        public Uri stream;
        public MediaType mediaType;

        public ShareContainer() {
        }

        public ShareContainer(String subject, String text) {
            this.subject = subject;
            this.text = text;
        }
    }

    /**
     * Sends the container through a chooser; plain text unless a media type is given.
     */
    public static void share(Context context, String chooserTitle, ShareContainer container) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(container.mediaType != null ? container.mediaType.toString() : "text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, container.subject);
        intent.putExtra(Intent.EXTRA_TEXT, container.text);
        // Adds the stream only when one is set, for example an image Uri shared together with
        // IMAGE_PNG.
        if (container.stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, container.stream);
        }
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void shareViaEmail(Context context, String email) {
        // The address is appended as it is after "mailto:", with no check or encoding.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

}
