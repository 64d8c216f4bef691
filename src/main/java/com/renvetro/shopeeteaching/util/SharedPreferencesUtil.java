/*
 * Stores and reads strings in one private preferences file; with a null context, putString does
 * nothing and getString returns the caller's default.
 */
package com.renvetro.shopeeteaching.util;

import android.content.Context;

/**
 * Small values shared between screens (e.g. the status bar "height"), in one preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "shopee_config";

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply() changes the in-memory values at once, so a following getString already sees the
        // value, while the disk write happens in the background.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
