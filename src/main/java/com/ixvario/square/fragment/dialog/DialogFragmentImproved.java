package com.ixvario.square.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog fragment that takes its theme from the "theme" argument (a style resource; the dialog
 * has no window title, its layout draws one) and hands the arguments over in onCreate, before the
 * view is created.
 */
public class DialogFragmentImproved extends DialogFragment {

    private static final String ARG_THEME = "theme";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        setStyle(STYLE_NO_TITLE, arguments != null ? arguments.getInt(ARG_THEME, 0) : 0);
        onHandleArguments(arguments);
    }

    public void onHandleArguments(Bundle arguments) {
    }
}
