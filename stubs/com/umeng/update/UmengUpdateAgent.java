// Stand-in for the app-update service: there is no update server, so a check always finds no
// update and shows nothing.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    private static final String TAG = "UpdateAgent";

    /** Checks for a newer version at once; finds none. */
    public static void forceUpdate(Context context) {
        Log.d(TAG, "update check: no update");
    }
}
