/*
 * Declares the system endpoints for push registration, app info and dismiss. Only savePushInfo has
 * a helper, which adds the device id and device type 1; the other two are called through getApi().
 */
package com.evrinia.app.oa.data.provider.rest.service;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.provider.rest.RestClient;
import com.evrinia.app.oa.data.provider.rest.model.AppInfoResult;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class SystemService {

    public static Api getApi() {
        return RestClient.createApi(Api.class);
    }

    public static void savePushInfo(String pushid, Callback<JsonResult> cb) {
        String deviceid =  AppController.getInstance().getMyApp().getDeviceId();
        // pushid is sent unchanged, and the reply is the bare JsonResult envelope.
        getApi().savePushInfo(pushid, deviceid, 1, cb);
    }

    public interface Api {
        @GET("/app/sys/savepushinfo")
        void savePushInfo(@Query("pushid") String pushid, @Query("deviceid") String deviceId
                , @Query("devicetype") int deviceType, Callback<JsonResult> cb);

        @GET("/app/sys/loadappinfo")
        void loadAppInfo(Callback<AppInfoResult> cb);

        @GET("/app/sys/dismiss")
        void dismiss(@Query("a") String data, Callback<JsonResult> cb);
    }

}
