// Stand-in for the cloud SDK: runs the project's cloud functions against the local store.
package com.avos.avoscloud;

import java.util.Map;

public class AVCloud {
    private AVCloud() {
    }

    /**
     * Accepted; there is one local store for both modes.
     */
    public static void setProductionMode(boolean production) {
    }

    /**
     * Known function: "updateUsersAfterModifyDept" (groupid, deptid, deptname), which writes the
     * new deptname into that department's AppUser rows and returns how many it changed. Another
     * name gives AVException code 141.
     */
    @SuppressWarnings("unchecked")
    public static <T> void callFunctionInBackground(String name, Map<String, ?> params,
                                                    final FunctionCallback<T> callback) {
        Object value = null;
        AVException error = null;
        try {
            value = LocalCloudStore.callFunction(name, params);
        } catch (AVException e) {
            error = e;
        }
        final T result = (T) value;
        final AVException exception = error;
        if (callback != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result, exception);
                }
            });
        }
    }
}
