/*
 * Shows a loaded native ad in WhatsAppActivity. It hides the adsSpaceText placeholder, inflates
 * layout_google_native_banner, fills it with WhatsAppActivity.populateNativeAdView and makes it
 * the only child of googleAdFrame.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

public class WhatsAppNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final WhatsAppActivity activity;

    public WhatsAppNativeAdListener(WhatsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.adsSpaceText.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);

        try {
            // The view is inflated without a parent, so it takes layout params only when addView
            // attaches it.
            if (activity.getLayoutInflater() != null) {
                @SuppressLint("InflateParams")
                NativeAdView adView =
                        (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.layout_google_native_banner, null);

                WhatsAppActivity.populateNativeAdView(nativeAd, adView);
                // Any view from an earlier ad is cleared first, so the frame holds one ad at a
                // time.
                activity.googleAdFrame.removeAllViews();
                activity.googleAdFrame.addView(adView);
            }
        } catch (Exception e) {
            // Ignore exceptions
        }
    }
}
