/*
 * Handles the token request for the video status screen. When a body arrives, it asks for video
 * categories with a "Bearer <token>" header and hands that response to VideoCategoryCallback. It
 * also stores the token under "token1" in the "mypref" preferences. A missing body or a failed
 * call shows the no-internet layout instead.
 */
package app.listener;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrano.hdvideo.downloader.Activity.VideoCategoryCallback;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.retrifit.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusTokenCallback implements Callback<Token> {
    public final Video_Status_Activity activity;

    public VideoStatusTokenCallback(Video_Status_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
            // An error status gives a null body, which is shown as a failed call is.
            Token dataResponse = response.body();
            if (dataResponse == null) {
                activity.noInternetLayout.setVisibility(android.view.View.VISIBLE);
                return;
            }
            String token = dataResponse.token;
            // The category request is queued before the token is saved; apply updates the
            // in-memory preferences at once and writes to disk in the background.
            activity.apiInterface.getvideocatgory("Bearer " + token).enqueue(new VideoCategoryCallback(activity, token));

            SharedPreferences.Editor editor = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
            editor.putString("token1", dataResponse.token);
            editor.apply();
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        // The no-internet layout appears for any transport failure, whatever its cause.
        call.cancel();
        activity.noInternetLayout.setVisibility(android.view.View.VISIBLE);
    }
}
