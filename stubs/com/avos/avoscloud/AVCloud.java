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
        MainThread.inBackground(new MainThread.Call<T>() {
            @Override
            T run() throws AVException {
                return (T) LocalCloudStore.callFunction(name, params);
            }

            @Override
            void deliver(T value, AVException e) {
                if (callback != null) {
                    callback.done(value, e);
                }
            }
        });
    }
}
