package com.ixvario.square.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Finds the layout of a screen class by its name in snake case (D3HomeActivity ->
 * d3_home_activity), falling back to the layouts of its superclasses.
 */
public class LayoutUtils {

    public static int getLayoutId(Context context, Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            if (id != 0) return id;
        }
        throw new Resources.NotFoundException("No layout named after " + clazz.getName());
    }
}
