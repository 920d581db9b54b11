/*
 * Handler base class that holds its activity only weakly, so queued messages do not keep the
 * activity alive.
 */
package com.evrinia.app.oa.core.utils.sys;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<A extends Activity> extends Handler {

    private WeakReference<A> weak;

    public WeakHandler(A activity) {
        weak = new WeakReference<>(activity);
    }

    /**
     * Returns null once the activity has been collected, so callers must check.
     */
    protected A getActivity() {
        return weak.get();
    }

    /**
     * A null token removes every pending callback and message on this handler.
     */
    public void clean() {
        removeCallbacksAndMessages(null);
    }

}
