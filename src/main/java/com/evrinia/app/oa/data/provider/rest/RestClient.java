/*
 * Builds one Retrofit RestAdapter that every service interface shares, and caches it. The adapter
 * is rebuilt only when a caller asks for a different base URL. Each adapter parses JSON with Gson
 * using a fixed date pattern, sets its log level from debug mode, and signs requests from the
 * stored user. getErrorMessage turns Retrofit failure kinds into fixed messages for callbacks.
 */
package com.evrinia.app.oa.data.provider.rest;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.core.utils.common.SecretUtils;
import com.evrinia.app.oa.model.system.User;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

public class RestClient {

    /**
     * Fixed user-facing messages, one for each RetrofitError kind that getErrorMessage checks.
     */
    private static final String ERROR_CONVERSION = "R:数据转换异常";
    private static final String ERROR_HTTP = "R:服务器发生问题，请稍后再试";
    private static final String ERROR_NETWORK = "R:无法连接网络，请检查您的手机设置";
    private static final String ERROR_UNEXPECTED = "R:未知异常，无法获取数据";

    /**
     * The cached adapter and the URL it was built for; createApi reads and writes both under the
     * RestClient class lock.
     */
    private static RestAdapter adapter;
    private static String adapterUrl;

    public static <T> T createApi(Class<T> clazz) {
        // Takes the base URL from the oa.server.url system property, or a built-in default when it
        // is unset.
        return createApi(clazz, System.getProperty("oa.server.url", "http://server.example/oa"));
    }

    public static <T> T createApi(Class<T> clazz, String baseUrl) {
        RestAdapter current;
        synchronized (RestClient.class) {
            // Rebuilds when no adapter exists yet or baseUrl differs from the cached one
            // (TextUtils.equals treats two nulls as equal), so alternating between two URLs
            // rebuilds on every switch.
            if (adapter == null || !TextUtils.equals(baseUrl, adapterUrl)) {
                createAdapter(baseUrl);
                adapterUrl = baseUrl;
            }
            // Copying the adapter to a local inside the lock lets create run outside it while
            // still using the adapter built for this baseUrl.
            current = adapter;
        }
        return current.create(clazz);
    }

    /**
     * Writes only adapter, and createApi records the URL after it returns; call it only while
     * holding the class lock.
     */
    private static void createAdapter(@NonNull String baseUrl) {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
               .create();

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(getHeaderInterceptor())
                .setConverter(new GsonConverter(gson))
                .setLogLevel(getLogLevel());

        adapter = builder.build();
    }

    /**
     * The level is fixed when the adapter is built, so a later change to isDebugMode has no effect
     * until the adapter is rebuilt.
     */
    private static RestAdapter.LogLevel getLogLevel(){
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        if (AppController.isDebugMode) {
            logLevel = RestAdapter.LogLevel.FULL;
        }
        return logLevel;
    }

    private static RequestInterceptor getHeaderInterceptor() {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Reads the stored user on every request, so a login or logout takes effect
                // without rebuilding the adapter.
                User u = MyPreference.getUser();
                if (u != null) {
                    String phone = u.phone;
                    String k2 = u.k2;

                    // Adds the header only when phone and k2 are both non-empty; otherwise the
                    // request goes out unsigned.
                    if (TextUtils.isEmpty(phone) == false && TextUtils.isEmpty(k2) == false) {
                        String time = String.valueOf(System.currentTimeMillis());
                        // k2 is never sent itself; for example, time 1000 and k2 "ab" give the MD5
                        // of "1000ab".
                        String oriSign = time + k2;
                        String sign = SecretUtils.getMD5(oriSign);//x-hlg-meta-sign
                        // Four comma-separated fields in the order phone, groupid, time, sign.
                        String val = phone + "," + u.groupid + "," + time + "," + sign;
                        request.addHeader("x-hlg-meta-sign", val);
                    }
                }
            }
        };

        return requestInterceptor;
    }

    /**
     * Get RetrofitError message
     * @param error the error
     * @return the message of error. If error is null, return "".
     */
    public static String getErrorMessage(RetrofitError error) {
        if (error == null) {
            return "";
        }

        String result = "";
        // Any kind other than the four checked below leaves result as the empty string.
        RetrofitError.Kind kind = error.getKind();
        if (kind == RetrofitError.Kind.CONVERSION) {
            result = ERROR_CONVERSION;
        }
        else if (kind == RetrofitError.Kind.HTTP) {
            result = ERROR_HTTP;
        }
        else if (kind == RetrofitError.Kind.NETWORK) {
            result = ERROR_NETWORK;
        }
        else if (kind == RetrofitError.Kind.UNEXPECTED) {
            result = ERROR_UNEXPECTED;
        }

        return result;
    }
}
