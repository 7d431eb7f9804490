// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.nativead.NativeAd (not served
// here). No native ad is ever loaded, so no instance exists.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Only four assets are declared, whereas the SDK's NativeAd has more, such as images, price, store
 * and destroy().
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
