package com.evrinia.app.oa.core.utils.ui;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to whole pixels, rounded to nearest: 60dp at density 3.0 gives 180px.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
