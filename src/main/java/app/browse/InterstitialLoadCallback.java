/*
 * Handles the result of loading an interstitial ad before WhatsAppActivity opens, and dismisses
 * the progress dialog in either case. If the load fails, the activity starts at once. If it
 * succeeds, the ad is shown, and WhatsAppAdCallback opens the activity once the ad ends.
 */
package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BrowseActionListener parent;
    public final ProgressDialog dialog;

    public InterstitialLoadCallback(BrowseActionListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        dialog.dismiss();
        Intent intent = new Intent(parent.browse.getActivity(), WhatsAppActivity.class);
        parent.browse.startActivity(intent);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        dialog.dismiss();
        ad.show(parent.browse.getActivity());
        ad.setFullScreenContentCallback(new WhatsAppAdCallback(InterstitialLoadCallback.this));
    }


}
