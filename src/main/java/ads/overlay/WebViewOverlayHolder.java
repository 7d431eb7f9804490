/*
 * Captures the WebView's layout params, context, parent group and child position, then detaches it
 * and marks it overlaid, throwing WebViewOverlayException when the parent is not a ViewGroup.
 */
package ads.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.AdWebView;

/**
 * Records where the WebView sat in its parent, then detaches it so it can be shown in an overlay.
 */
public final class WebViewOverlayHolder {
    
    public final Context context;
    
    public final ViewGroup.LayoutParams layoutParams;
    
    public final ViewGroup parent;
    
    public final int index;

    public WebViewOverlayHolder(AdWebView v) throws WebViewOverlayException {
        this.layoutParams = v.getLayoutParams();
        ViewParent viewParent = v.getParent();
        this.context = v.getContext();
        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new WebViewOverlayException("Could not get the parent of the WebView for an overlay.");
        }
        this.parent = (ViewGroup) viewParent;
        // The index must be read before removeView below, because afterwards the view is no longer
        // a child of this parent.
        this.index = this.parent.indexOfChild(v.getView());
        this.parent.removeView(v.getView());
        v.setOverlay(true);
    }
}
