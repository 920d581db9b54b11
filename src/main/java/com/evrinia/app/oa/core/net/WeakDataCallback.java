package com.evrinia.app.oa.core.net;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * DataCallback that holds its activity weakly, so a request still running does not keep a
 * finished activity alive. Declare subclasses as static nested classes, never anonymous or inner
 * ones, or the implicit outer reference defeats the weak one. Subclasses implement
 * onProcessComplete and must check getActivity() for null before delivering to the activity.
 */
public abstract class WeakDataCallback<A extends Activity, T> implements DataCallback<T> {

    private WeakReference<A> weak;

    public WeakDataCallback(A activity) {
        weak = new WeakReference<A>(activity);
    }

    /**
     * Null once the activity is collected; check before use.
     */
    protected A getActivity() {
        return weak.get();
    }

}
