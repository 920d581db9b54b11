/*
 * Sends the login and registration requests as GET calls with query parameters. Each helper reads
 * this device's id and adds a fixed device type of 1, then hands off to the Retrofit interface.
 * Results come back asynchronously through the caller's Callback.
 */
package com.evrinia.app.oa.data.provider.rest.service;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.provider.rest.RestClient;
import com.evrinia.app.oa.data.provider.rest.model.AutoLoginResult;
import com.evrinia.app.oa.data.provider.rest.model.ManualLoginResult;
import com.evrinia.app.oa.data.provider.rest.model.RegResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class LoginService {

    public static Api getApi() {
        // Fetched through RestClient on every call, which reuses the cached adapter while the base
        // URL is unchanged.
        return RestClient.createApi(Api.class);
    }

    public static void autoLogin(String id, String pwd, Callback<AutoLoginResult> cb) {
        // The device id and the literal device type 1 are added here, so callers pass only their
        // credentials.
        String deviceid =  AppController.getInstance().getMyApp().getDeviceId();
        getApi().autoLogin(id, pwd, deviceid, 1, cb);
    }

    public static void manualLogin(String phone, String pwd, Callback<ManualLoginResult> cb) {
        String deviceid =  AppController.getInstance().getMyApp().getDeviceId();
        getApi().manualLogin(phone, pwd, deviceid, 1, cb);
    }

    public static void reg(String phone, String pwd, String group, String name, Callback<RegResult> cb) {
        String deviceid =  AppController.getInstance().getMyApp().getDeviceId();
        // Argument order differs from the query keys: group is sent under the key groupname.
        getApi().reg(phone, pwd, group, name, deviceid, 1, cb);
    }

    public interface Api {
        @GET("/app/sys/alogin")
        void autoLogin(@Query("id") String id, @Query("pwd") String pwd, @Query("deviceid") String deviceId
                , @Query("devicetype") int deviceType, Callback<AutoLoginResult> cb);
        @GET("/app/sys/mlogin")
        void manualLogin(@Query("phone") String phone, @Query("pwd") String pwd, @Query("deviceid") String deviceId
                , @Query("devicetype") int deviceType, Callback<ManualLoginResult> cb);
        @GET("/app/sys/reg")
        void reg(@Query("phone") String phone, @Query("pwd") String pwd, @Query("groupname") String group
                , @Query("name") String name, @Query("deviceid") String deviceId
                , @Query("devicetype") int deviceType, Callback<RegResult> cb);
    }
}
