package app.listener;

import android.content.SharedPreferences;

import com.renrano.hdvideo.downloader.Activity.VideoCategoryCallback;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.retrifit.Token;

/**
 * Uses the received token as a Bearer header to request video categories, and stores it in
 * "mypref" under "token1".
 */
public class VideoStatusTokenCallback implements hd.d_2<Token> {
    public final Video_Status_Activity activity;

    public VideoStatusTokenCallback(Video_Status_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(hd.b_2<Token> call, hd.n_2<Token> response) {
            // A null body throws NullPointerException on the next line.
            Token dataResponse = response.b;
            String token = dataResponse.token;
            // The category request starts before the token is saved; both use the same value.
            activity.apiService.getvideocatgory("Bearer " + token).u(new VideoCategoryCallback(activity, token));

            SharedPreferences.Editor editor = activity.getSharedPreferences("mypref", 0).edit();
            editor.putString("token1", dataResponse.token);
            editor.apply();
    }

    @Override
    public void b(hd.b_2<Token> call, Throwable t) {
        // On failure the call is cancelled and no token is stored.
        call.cancel();
    }
}
