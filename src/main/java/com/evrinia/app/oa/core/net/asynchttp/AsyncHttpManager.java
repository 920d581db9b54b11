/*
 * Starts asynchronous HTTP requests through AsyncHttpUtils and turns each loopj handler outcome
 * into one DataCallback call: success passes the parsed JSON object or downloaded file with an
 * empty message, and failure passes null data.
 */
package com.evrinia.app.oa.core.net.asynchttp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONObject;

/**
 * 提供异步网络操作
 */
public class AsyncHttpManager {

    /**
     * 查询JSON数据
     *
     * @param url
     * @param callbackKey
     */
    public static void getJSONObject(String url, final String callbackKey, @NonNull final DataCallback<JSONObject> callback) {
        AsyncHttpUtils.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onProcessComplete(true, "", response);
            }

            // Reached when the body is not parseable JSON; status code, headers and body are
            // dropped, and only the throwable's message, which may be null, is passed on.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onProcessComplete(false, throwable.getMessage(), null);
            }

            // Reached when the error body is a JSON object; that body is discarded just like the
            // text one.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.onProcessComplete(false, throwable.getMessage(), null);
            }
        });
    }


    /**
     * 下载
     * @param context
     * @param url
     * @param callback
     */
    public static void downloadFile(Context context, String url, final DataCallback<File> callback) {
        AsyncHttpUtils.download(url, new FileAsyncHttpResponseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // Failure uses a fixed message and drops both the throwable and the file, so
                // callers cannot tell causes apart.
                callback.onProcessComplete(false, "下载失败", null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callback.onProcessComplete(true, "", file);
            }
        });
    }
}
