/*
 * Runnable base class that reaches its activity through a weak reference; getActivity returns null
 * once the activity is collected.
 */
package com.evrinia.app.oa.core.utils.sys;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<A extends Activity> implements Runnable {

    private WeakReference<A> weak;


    public WeakRunnable(A activity) {
        weak = new WeakReference<A>(activity);
    }

    protected A getActivity() {
        return weak.get();
    }

}
