/*
 * Logs one debug line for every broadcast delivered to it, reading neither the intent nor the
 * context and starting no other work.
 */
package com.evrinia.app.oa.application.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrinia.app.oa.core.utils.L;

/**
 * 系统启动完成后被调用
 *
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("Hlgoa", "recevie boot completed ... ");
    }

}
