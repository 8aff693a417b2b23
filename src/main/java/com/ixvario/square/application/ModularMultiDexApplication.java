package com.ixvario.square.application;

import android.app.Application;
import android.content.res.Configuration;

import com.ixvario.square.application.module.LocaleModule;
import com.ixvario.square.application.module.impl.LocaleModuleImpl;

/**
 * Application that loads the modules its subclass implements. Each module is handed over during
 * onCreate, before the subclass code that follows super.onCreate() runs. The multidex step is not
 * needed on the JVM host, so the class is a plain Application.
 */
public class ModularMultiDexApplication extends Application {

    private LocaleModuleImpl mLocaleModule;

    @Override
    public void onCreate() {
        super.onCreate();
        if (this instanceof LocaleModule) {
            mLocaleModule = new LocaleModuleImpl();
            mLocaleModule.applyLanguage(this);
            registerActivityLifecycleCallbacks(mLocaleModule);
            ((LocaleModule) this).onLocaleModuleLoaded(mLocaleModule);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change resets the resources to the device locale.
        if (mLocaleModule != null) mLocaleModule.applyLanguage(this);
    }
}
