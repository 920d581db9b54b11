/*
 * Reports whether android.os.Build declares a public hasSmartBar method, checked by reflection.
 */
package com.evrinia.app.oa.core.utils.sys;

import android.os.Build;

import java.lang.reflect.Method;

public class FlymeUtils {

    public static boolean isFlyme() {
        // If the method is missing, getMethod throws and the catch returns false.
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }
}
