package com.evrinia.app.oa.core.utils.sys;

import android.os.Environment;

public class SdCardUtils {

    /**
     * 判断SD卡是否可用
     *
     * True only when external storage is mounted read-write; a read-only mount or a failing
     * lookup gives false.
     */
    public static boolean isCanUseSdCard() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }
}
