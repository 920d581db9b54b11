/*
 * Builds a Retrofit client for the cloud user endpoints, delete and reset. Each endpoint is
 * declared twice on the same URL template. One form blocks and returns the parsed JsonResult. The
 * other returns void and hands the JsonResult to a Callback.
 */
package com.evrinia.app.oa.data.provider.rest.service.cloud;

import com.evrinia.app.oa.data.provider.rest.RestClient;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class ServerCloudUserService {

    /**
     * Delegates to RestClient.createApi with the Api interface, so the base URL and converter
     * settings come from RestClient.
     */
    public static Api getApi(){
        return RestClient.createApi(Api.class);
    }

    /**
     * Under Retrofit 1 rules, a method with a trailing Callback parameter must return void and
     * runs asynchronously. A method without one runs on the calling thread and returns the body.
     */
    public interface Api {
        @GET("/app/cloud/user/delete/{id}")
        JsonResult delete(@Path("id") String id);
        @GET("/app/cloud/user/delete/{id}")
        void delete(@Path("id") String id, Callback<JsonResult> cb);

        @GET("/app/cloud/user/reset/{id}/{pwd}")
        JsonResult reset(@Path("id") String id, @Path("pwd") String pwd);
        @GET("/app/cloud/user/reset/{id}/{pwd}")
        void reset(@Path("id") String id, @Path("pwd") String pwd, Callback<JsonResult> cb);

    }


}
