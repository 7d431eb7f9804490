/*
 * When the native ad load fails, this makes both the ad frame and the ad-space text of
 * ChooseTabsFragment visible. The fragment's view fields must already be set, which onCreateView
 * does before it starts the load.
 */
package app.browse;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailureListener extends AdListener {

    public final ChooseTabsFragment fragment;

    public AdFailureListener(ChooseTabsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        fragment.googleAdFrame.setVisibility(View.VISIBLE);
        fragment.adSpaceText.setVisibility(View.VISIBLE);
    }
}
