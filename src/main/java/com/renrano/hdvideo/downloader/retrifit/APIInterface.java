/*
 * Declares the backend HTTP calls, each returning a Call whose JSON body Gson parses into a model
 * class.
 */
package com.renrano.hdvideo.downloader.retrifit;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIInterface {

    @POST("/token")
    Call<Token> gettoken();

    @POST("/catlist")
    Call<VideoCategorymodel> getvideocatgory(@Header("Authorization") String auth);

    @POST("/videostatus")
    Call<VideoList> getvideolist(@Header("Authorization") String auth,@Header("indexnumber") String indexnumber,@Header("currentpage") String currentpage);

    /**
     * Without a leading slash, this path resolves against the base URL's path rather than the host
     * root.
     */
    @GET("videostatusprovider")
    Call<UrlResponse> URL_RESPONSE_CALL();


}
