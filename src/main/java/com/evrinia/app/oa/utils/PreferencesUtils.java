package com.evrinia.app.oa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own SharedPreferences file. Writes use commit, so the value is on
 * disk when the put returns, and the result tells whether it was saved.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "hlg_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Null when the key has never been written.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * False when the key has never been written.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
}
