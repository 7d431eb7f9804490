// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name com.google.android.gms.internal.ads.g2_2: the ad WebView. Used only by the orphan
// files ads/overlay/WebViewOverlayHolder.java and app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import engine.ResultCallback;

public interface g2_2 {
    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    Context Q();

    View K();

    void G0(boolean overlay);

    void D0(String name, ResultCallback callback);
}
