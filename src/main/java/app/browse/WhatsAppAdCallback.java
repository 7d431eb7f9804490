/*
 * Opens WhatsAppActivity once the interstitial ends, whether it was dismissed or failed to show,
 * and keeps the shared ad state in AppConfig, Counters and SplashOpenAds in step with the ad.
 */
package app.browse;

import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Full-screen callbacks for the ad shown before WhatsAppActivity opens. The fragment is reached
 * through InterstitialLoadCallback and its BrowseActionListener.
 */
public class WhatsAppAdCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback parent;

    public WhatsAppAdCallback(InterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(parent.parent.browse.getActivity(), WhatsAppActivity.class);
        parent.parent.browse.startActivity(intent);
        // parent.dialog is the progress dialog that InterstitialLoadCallback already dismissed
        // when the ad loaded.
        parent.dialog.dismiss();
        // Clears the flag set in onAdShowedFullScreenContent, ending the window in which an ad
        // counts as on screen.
        SplashOpenAds.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intent intent = new Intent(parent.parent.browse.getActivity(), WhatsAppActivity.class);
        parent.parent.browse.startActivity(intent);
        parent.dialog.dismiss();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Same bookkeeping as for the status-video ad: the counter restarts at 0 and the show
        // count rises by one.
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        AppConfig.interstitialShowCount++;
        parent.dialog.dismiss();
        AppConfig.interstitialShown = true;
    }


}
