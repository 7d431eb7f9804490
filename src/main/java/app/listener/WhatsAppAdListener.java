package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;

/**
 * c() makes both googleAdFrame and adsSpaceText visible and hides neither.
 */
public class WhatsAppAdListener extends m6.b_2 {
    public final WhatsAppActivity activity;

    public WhatsAppAdListener(WhatsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m6.k_2 ad) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceText.setVisibility(View.VISIBLE);
    }
}
