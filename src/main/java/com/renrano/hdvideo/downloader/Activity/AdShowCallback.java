/*
 * Reacts to the exit interstitial's full-screen events by updating the shared ad counters and
 * flags in AppConfig, Counters and SplashOpenAds. It closes the exit dialog once the ad is gone.
 */
package com.renrano.hdvideo.downloader.Activity;

import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Full-screen callback of the interstitial shown from the exit dialog's Cancel button. Like the
 * tab callbacks it counts the shown ad; dismissal and a show failure both close the exit dialog.
 */
public class AdShowCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public AdShowCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        // Marks a full-screen ad as up; onAdDismissedFullScreenContent clears it again.
        SplashOpenAds.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SplashOpenAds.isShowingAd = false;
        activity.exitDialog.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show does not touch isShowingAd, because onAdShowedFullScreenContent never ran
        // to set it.
        activity.exitDialog.dismiss();
    }
}
