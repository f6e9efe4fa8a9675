/*
 * Thin wrappers that open the named preferences file on each call and read or write one key.
 * Writes use apply, which updates memory at once and writes to disk in the background, so no write
 * failure ever reaches the caller.
 */
package com.obdavex.keqin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in a named, private SharedPreferences file.
 */
public class SPUtils {
    private static SharedPreferences sp(Context context, String fileName) {
        // MODE_PRIVATE limits the file to this app, and Android returns the same cached
        // SharedPreferences instance for the same file name.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        // defValue is returned when the key is absent. A key stored with another type throws
        // ClassCastException.
        return sp(context, fileName).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String fileName, String key, boolean value) {
        sp(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return sp(context, fileName).getString(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public static void saveString(Context context, String fileName, String key, String value) {
        sp(context, fileName).edit().putString(key, value).apply();
    }
}
