/*
 * Adapts Retrofit's success and failure into the app's DataCallback, so subclasses implement only
 * onProcessComplete. A reply that arrives passes on the server's own success flag and message. A
 * transport failure passes false, a mapped message and null data.
 */
package com.evrinia.app.oa.data.provider.rest;

import android.app.Activity;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps a weak reference to the Activity.
 * @param <A> the Activity type
 */
public abstract class RestDataCallback<A extends Activity, R extends JsonResult> implements DataCallback<R>,
        Callback<R> {

    /**
     * Held weakly so that a pending request does not keep a finished Activity alive.
     */
    private WeakReference<A> weak;

    public RestDataCallback(A activity) {
        this.weak = new WeakReference<>(activity);
    }

    protected A getActivity() {
        // Returns null once the Activity has been collected; callers must check it before use.
        A activity = weak.get();
        return activity;
    }

    @Override
    public void success(R result, Response response) {
        // A response that arrives can still report failure through result.success; result's fields
        // are read directly.
        onProcessComplete(result.success, result.message, result);
    }

    @Override
    public void failure(RetrofitError error) {
        String message = RestClient.getErrorMessage(error);
        onProcessComplete(false, message, null);
    }
}
