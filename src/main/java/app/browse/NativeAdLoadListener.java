package app.browse;

import android.view.View;

import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final ChooseTabsFragment fragment;

    public NativeAdLoadListener(ChooseTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The frame is shown before inflation, so if inflation fails it stays visible but empty.
        fragment.adSpaceText.setVisibility(View.GONE);
        fragment.googleAdFrame.setVisibility(View.VISIBLE);
        try {
            // When getLayoutInflater() returns null nothing is inflated, and the frame stays empty.
            if (fragment.getLayoutInflater() == null) {
                return;
            } else {
                try {
                    NativeAdView adView = (NativeAdView) fragment.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
                    ChooseTabsFragment.populateNativeAdView(nativeAd, adView);
                    // Earlier ad views are removed so the frame holds only one ad.
                    fragment.googleAdFrame.removeAllViews();
                    fragment.googleAdFrame.addView(adView);
                } catch (Exception e) {
                    // the ad is optional, failures are ignored
                }
            }
        } catch (Exception e) {
            // the ad is optional, failures are ignored
        }

    }
}
