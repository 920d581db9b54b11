/*
 * Shows a simple alert dialog with one positive button; its null listener just closes the dialog,
 * and nothing is shown when the message is null or empty.
 */
package com.evrinia.app.oa.core.utils.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogUtils {

    public static void show(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .show();
        }
    }

    /**
     * Same as the two-argument form, but with a title above the message.
     */
    public static void show(Context context, String title, String message) {
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .show();
        }
    }
}
