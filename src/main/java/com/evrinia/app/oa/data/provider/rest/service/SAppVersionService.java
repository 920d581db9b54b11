/*
 * Implements AppVersionService by calling the update-check endpoint and turning the reply into an
 * AppVersion for a DataCallback. A reply that arrives always reports true with an empty message,
 * whatever the envelope's own success flag says. A Retrofit failure reports false with the mapped
 * message and null data. With a null callback the request is still sent, but the result is
 * dropped.
 */
package com.evrinia.app.oa.data.provider.rest.service;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.data.api.AppVersionService;
import com.evrinia.app.oa.data.provider.rest.RestClient;
import com.evrinia.app.oa.data.provider.rest.model.VersionInfoResult;
import com.evrinia.app.oa.model.system.AppVersion;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;

public class SAppVersionService implements AppVersionService {

    public interface Api {
        @GET("/app/sys/checkupdate")
        void checkUpdate(Callback<VersionInfoResult> cb);
    }

    /**
     * Fetched from RestClient on each check, so a change of base URL is picked up on the next
     * call.
     */
    private Api getApi() {
        return RestClient.createApi(Api.class);
    }

    /**
     * Get the latest AppVersion from server. Notice the callback's data will be AppVersion instance
     * object.
     *
     * @param callback callback
     */
    @Override
    public void getAppVersion(final DataCallback<AppVersion> callback) {
        getApi().checkUpdate(new Callback<VersionInfoResult>() {
            @Override
            public void success(VersionInfoResult serverV, Response response) {
                if (callback != null) {
                    // Only the version fields reach the caller; the envelope's code, message and
                    // success are discarded.
                    AppVersion appVersion = convert(serverV);
                    callback.onProcessComplete(true, "", appVersion);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    // The message comes from the fixed per-kind table in RestClient, or is empty
                    // for an unlisted kind.
                    String message = RestClient.getErrorMessage(error);
                    callback.onProcessComplete(false, message, null);
                }
            }
        });

    }

    // convert VersionInfoResult to AppVersion instance.
    private AppVersion convert(VersionInfoResult aVersion) {
        // Builds a new AppVersion on each call; aVersion's fields are read directly.
        AppVersion result = new AppVersion();

        result.versionName = aVersion.versionName;
        result.versionCode = aVersion.versionCode;
        result.versionMessage = aVersion.versionMessage;
        result.url = aVersion.url;
        result.forced = aVersion.forced;

        return result;
    }
}
