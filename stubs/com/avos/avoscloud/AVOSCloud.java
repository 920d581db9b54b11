// Stand-in for the cloud SDK: opens the local store and plays the SMS service (codes go to the log).
package com.avos.avoscloud;

import android.content.Context;

import java.util.Map;

public class AVOSCloud {
    /** The only application id and key the stand-in accepts (the native stand-in library returns them). */
    static final String APP_ID = "local-stand-in-app-id";
    static final String APP_KEY = "local-stand-in-app-key";

    private AVOSCloud() {
    }

    /**
     * (Re)opens the store: all in-memory state is dropped and the store file is read again. The
     * file is the system property "avoscloud.store.file" if set, else
     * context.getFilesDir()/avoscloud-store.json.
     *
     * @throws IllegalArgumentException for another application id or key
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        if (!APP_ID.equals(applicationId) || !APP_KEY.equals(clientKey)) {
            throw new IllegalArgumentException("unknown application id or key; the local stand-in accepts only "
                    + APP_ID + " / " + APP_KEY);
        }
        LocalCloudStore.open(context);
    }

    public static void setDebugLogEnabled(boolean enabled) {
        LocalCloudStore.setDebugLog(enabled);
    }

    /**
     * Keeps a random 6-digit code for the phone and logs "SMS code for PHONE: CODE" (tag
     * "AVOSCloud", info level) instead of sending it.
     */
    public static void requestSMSCode(String phone) throws AVException {
        LocalCloudStore.requestSmsCode(phone, null, null);
    }

    /**
     * Like requestSMSCode(phone); the log line also names the template and its values.
     */
    public static void requestSMSCode(String phone, String template, Map<String, Object> params) throws AVException {
        LocalCloudStore.requestSmsCode(phone, template, params);
    }

    /**
     * Accepts the code last sent to the phone, once; otherwise throws AVException (code 603).
     */
    public static void verifyCode(String code, String phone) throws AVException {
        LocalCloudStore.verifySmsCode(code, phone);
    }
}
