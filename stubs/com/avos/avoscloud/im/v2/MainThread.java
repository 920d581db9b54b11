// Stand-in for the chat SDK: posts callbacks to the main thread.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

final class MainThread {

    private MainThread() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
