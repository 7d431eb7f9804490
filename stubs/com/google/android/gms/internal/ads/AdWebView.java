// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): the ad WebView;
// getView gives its view, setOverlay marks it as shown in an overlay, registerCallback registers
// a named callback. Used only by the orphan files ads/overlay/WebViewOverlayHolder.java and
// app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import engine.ResultCallback;

public interface AdWebView {
    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    Context getContext();

    View getView();

    void setOverlay(boolean overlay);

    void registerCallback(String name, ResultCallback callback);
}
