package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WPVideoPlayActivity;

/**
 * c() makes googleAdFrame and adsSpaceText visible. Nothing in this class hides them again.
 */
public class VideoPlayAdListener extends m6.b_2 {
    public final WPVideoPlayActivity activity;

    public VideoPlayAdListener(WPVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m6.k_2 ad) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceText.setVisibility(View.VISIBLE);
    }
}
