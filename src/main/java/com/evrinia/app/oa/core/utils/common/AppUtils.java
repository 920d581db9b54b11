package com.evrinia.app.oa.core.utils.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evrinia.app.oa.core.utils.L;

public class AppUtils {

    /**
     * 获取应用版本名称
     *
     * The versionName of the installed package, as set by the build. "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e, e.getMessage());
        }
        return "";
    }
}
