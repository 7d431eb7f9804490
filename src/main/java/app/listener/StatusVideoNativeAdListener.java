package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * When a native ad arrives, this hides the space placeholder and shows the ad inside
 * googleAdFrame.
 */
public class StatusVideoNativeAdListener implements y6.b_2.b_3 {
    public final StatusVideoPlayActivity activity;

    public StatusVideoNativeAdListener(StatusVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(y6.b_2 ad) {
        activity.adsSpaceView.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        try {
            if (activity.getLayoutInflater() != null) {
                // Inflated with no parent; the frame supplies the layout params on addView.
                final NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
                StatusVideoPlayActivity.bindNativeAd(ad, adView);
                // Clearing the frame first keeps only the newest ad. Any failure while inflating
                // or binding is silently ignored.
                activity.googleAdFrame.removeAllViews();
                activity.googleAdFrame.addView(adView);
            }
        } catch (Exception e) { }
    }
}
