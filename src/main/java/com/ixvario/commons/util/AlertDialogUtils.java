/*
 * Builds an AlertDialog from resource ids or from plain strings, with an optional custom view and
 * up to two buttons, then shows it and returns the shown dialog. Each public overload sets the
 * title and message on a fresh builder and passes it to show. show then adds the view and the
 * buttons, and it calls the builder's show last.
 */
package com.ixvario.commons.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds, shows and returns a dialog. A resource id of 0 leaves that part out; the first button is
 * the positive one, the second the negative one.
 */
public class AlertDialogUtils {

    /**
     * Pairs a label resource with the listener run when the button is clicked; show skips the
     * button when the label is 0.
     */
    public static class AlertDialogButton {
        public int textResId;
        public DialogInterface.OnClickListener listener;

        public AlertDialogButton(int textResId, DialogInterface.OnClickListener listener) {
            this.textResId = textResId;
            this.listener = listener;
        }
    }

    /**
     * Delegates to the view overload with no custom view, so only the title, message and buttons
     * are used.
     */
    public static AlertDialog showAlertDialog(Context context, int titleResId, int messageResId, AlertDialogButton... buttons) {
        return showAlertDialog(context, titleResId, messageResId, null, buttons);
    }

    public static AlertDialog showAlertDialog(Context context, int titleResId, int messageResId, View view, AlertDialogButton... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        if (messageResId != 0) {
            builder.setMessage(messageResId);
        }
        return show(builder, view, buttons);
    }

    /**
     * Sets both strings without any check, unlike the id overload, which leaves out a part whose
     * id is 0.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, AlertDialogButton... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        return show(builder, null, buttons);
    }

    private static AlertDialog show(AlertDialog.Builder builder, View view, AlertDialogButton... buttons) {
        if (view != null) {
            builder.setView(view);
        }
        // Only the first two buttons count. With three buttons, [0] becomes positive, [1] becomes
        // negative and [2] is dropped. The length checks let a call with no buttons show a dialog
        // that has none.
        if (buttons != null && buttons.length > 0 && buttons[0].textResId != 0) {
            builder.setPositiveButton(buttons[0].textResId, buttons[0].listener);
        }
        if (buttons != null && buttons.length > 1 && buttons[1].textResId != 0) {
            builder.setNegativeButton(buttons[1].textResId, buttons[1].listener);
        }
        // builder.show() creates and displays the dialog in one step, so every setter has to run
        // before it.
        return builder.show();
    }

}
