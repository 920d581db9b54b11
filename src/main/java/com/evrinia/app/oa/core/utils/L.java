package com.evrinia.app.oa.core.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Messages without a tag go out under the app tag, and a null
 * message (e.g. from Throwable.getMessage()) is logged as "null" instead of making Log throw.
 */
public class L {

    private static final String TAG = "Hlgoa";

    public static void d(String msg) {
        Log.d(TAG, safe(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(safeTag(tag), safe(msg));
    }

    /**
     * Logs the message at error level together with the stack trace of tr.
     */
    public static void e(Throwable tr, String msg) {
        Log.e(TAG, safe(msg), tr);
    }

    /**
     * Same as e(Throwable, String), with the arguments the other way round.
     */
    public static void e(String msg, Throwable tr) {
        Log.e(TAG, safe(msg), tr);
    }

    private static String safe(String msg) {
        return msg == null ? "null" : msg;
    }

    private static String safeTag(String tag) {
        return (tag == null || tag.length() == 0) ? TAG : tag;
    }
}
