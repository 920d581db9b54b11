// Stand-in for the cloud SDK: hands callbacks of the *InBackground calls to the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private MainThread() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
