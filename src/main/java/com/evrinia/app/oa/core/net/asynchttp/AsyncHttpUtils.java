package com.evrinia.app.oa.core.net.asynchttp;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One shared AsyncHttpClient for the app. Requests run on the client's thread pool and the
 * handlers call back on the thread that created them, which must have a Looper (normally the UI
 * thread).
 */
public class AsyncHttpUtils {

    /**
     * Connect and read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 20 * 1000;

    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(TIMEOUT);
    }

    /**
     * GET url; the response goes to handler.
     */
    public static RequestHandle get(String url, ResponseHandlerInterface handler) {
        return client.get(url, handler);
    }

    /**
     * GET url and stream the body into the handler's file.
     */
    public static RequestHandle download(String url, FileAsyncHttpResponseHandler handler) {
        return client.get(url, handler);
    }
}
