package com.ixvario.commons.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * False for null or a string holding only whitespace.
     */
    public static boolean hasValue(String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * False for null; text is checked as a string, any other object counts as a value.
     */
    public static boolean hasValue(Object value) {
        if (value instanceof CharSequence) {
            return hasValue(value.toString());
        }
        return value != null;
    }

    /**
     * Matches the sw600dp resource qualifier.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The installed version code, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getDensityDisplay(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

}
