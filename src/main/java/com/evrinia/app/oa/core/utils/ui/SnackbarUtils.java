/*
 * Shows long-duration snackbars anchored to a view, optionally with an action that closes the
 * snackbar.
 */
package com.evrinia.app.oa.core.utils.ui;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showWithDismiss(View view, String message) {
        // Declared final so the click listener below can capture it and dismiss this same
        // snackbar.
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
