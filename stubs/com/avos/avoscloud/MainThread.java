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

    /** The work of an *InBackground call and the hand-over of its outcome to the callback. */
    abstract static class Call<V> {
        abstract V run() throws AVException;

        abstract void deliver(V value, AVException e);
    }

    /** Does the work at once, then delivers its value or exception on the main thread. */
    static <V> void inBackground(final Call<V> call) {
        V value = null;
        AVException error = null;
        try {
            value = call.run();
        } catch (AVException e) {
            error = e;
        }
        final V result = value;
        final AVException exception = error;
        post(new Runnable() {
            @Override
            public void run() {
                call.deliver(result, exception);
            }
        });
    }
}
