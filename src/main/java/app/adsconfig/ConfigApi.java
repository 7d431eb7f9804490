/*
 * Declares one POST to get.php that sends a body and returns the raw, unparsed reply.
 */
package app.adsconfig;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ConfigApi {
    @POST("get.php")
    Call<ResponseBody> fetchConfig(@Body RequestBody body);
}
