package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.Wp_image_Activity;

/**
 * c() sets googleAdFrame and adsSpaceText visible and never hides them.
 */
public class ImageAdListener extends m6.b_2 {
    public final Wp_image_Activity activity;

    public ImageAdListener(Wp_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m6.k_2 ad) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceText.setVisibility(View.VISIBLE);
    }
}
