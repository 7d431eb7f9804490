package app.browse;

import android.view.View;

import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdLoadListener implements y6.b_2.b_3 {

    public final ChooseTabsFragment fragment;

    public NativeAdLoadListener(ChooseTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(y6.b_2 nativeAd) {
        // The frame is shown before inflation, so if inflation fails it stays visible but empty.
        fragment.adSpaceText.setVisibility(View.GONE);
        fragment.googleAdFrame.setVisibility(View.VISIBLE);
        try {
            // When n() returns null nothing is inflated, and the frame stays empty.
            if (fragment.n() == null) {
                return;
            } else {
                try {
                    NativeAdView adView = (NativeAdView) fragment.n().inflate(R.layout.layout_google_native_banner, null);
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
