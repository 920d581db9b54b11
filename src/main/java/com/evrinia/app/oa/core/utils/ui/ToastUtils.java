package com.evrinia.app.oa.core.utils.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Short toast. Must be called on the UI thread.
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
