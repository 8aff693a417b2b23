package com.ixvario.square.application.module;

import android.content.Context;

/**
 * Implemented by an application that wants the UI language chosen by the user.
 */
public interface LocaleModule {

    void onLocaleModuleLoaded(LocaleModuleListener listener);

    interface LocaleModuleListener {

        /**
         * @return the UI language stored under "app_language" (e.g. "es" or "en_us"), or "" when
         * none was chosen.
         */
        String getLanguage(Context context);
    }
}
