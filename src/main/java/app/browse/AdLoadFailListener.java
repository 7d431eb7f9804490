/*
 * When a native ad fails to load, shows both the ad frame and the placeholder text of the
 * DownloadedFragment passed in, through its public fields.
 */
package app.browse;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdLoadFailListener extends AdListener {

    public final DownloadedFragment fragment;

    public AdLoadFailListener(DownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        fragment.adFrame.setVisibility(View.VISIBLE);
        fragment.adSpaceText.setVisibility(View.VISIBLE);

    }

}
