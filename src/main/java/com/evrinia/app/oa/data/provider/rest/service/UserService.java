/*
 * Declares the user-update endpoints without helpers, so callers use getApi() and supply every
 * query value themselves.
 */
package com.evrinia.app.oa.data.provider.rest.service;

import com.evrinia.app.oa.data.provider.rest.RestClient;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class UserService {

    public static Api getApi() {
        return RestClient.createApi(Api.class);
    }

    public interface Api {
        /**
         * Sends phone, name, sex and mail as GET query parameters; the reply is the bare
         * JsonResult envelope.
         */
        @GET("/app/user/update")
        void update(@Query("phone") String phone, @Query("name") String name, @Query("sex") String sex,
                    @Query("mail") String mail, Callback<JsonResult> cb);
        @GET("/app/user/update2")
        void update2(@Query("a") String a, @Query("b") String b, Callback<JsonResult> cb);
    }
}
