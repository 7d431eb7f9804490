// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.BaseAdView (not served here).
// A banner that never fills: loadAd answers the listener set at that time with a no-fill error,
// on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import stubs.ads.NoFill;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** A destroyed banner answers no earlier load. */
    public void destroy() {
        adListener = null;
    }

    /**
     * Nothing is checked here, whereas the SDK throws IllegalStateException when loadAd runs
     * before the ad size and ad unit id are set, and both setters there also throw on a second
     * call.
     */
    public void loadAd(AdRequest request) {
        NoFill.post("banner", adUnitId, new NoFill.Answer() {
            @Override
            public void fail(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }
}
