/*
 * Full-screen ad callbacks that take a history request on to HistoryActivity once the interstitial
 * is over or could not be shown. The progress dialog is dismissed in every case.
 * onAdShowedFullScreenContent updates ad state shared through AppConfig and Counters and raises
 * SplashOpenAds.isShowingAd. The dismiss path lowers it again.
 */
package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Ad callbacks for the history item of the browse options menu. Both onAdDismissedFullScreenContent
 * and onAdFailedToShowFullScreenContent open HistoryActivity and dismiss the dialog; only the first
 * also clears SplashOpenAds.isShowingAd.
 */
public class OptionsHistoryAdCallback extends FullScreenContentCallback {

    public final BrowseFragment browser;
    public final ProgressDialog dialog;


    public OptionsHistoryAdCallback(BrowseFragment browser, ProgressDialog dialog) {
        super();
        this.browser = browser;
        this.dialog = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        Intent intent = new Intent(browser.getContext(), HistoryActivity.class);
        browser.startActivity(intent);
        SplashOpenAds.isShowingAd = false;
        dialog.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        // A failed show never reaches onAdShowedFullScreenContent, so on this path the counters
        // and isShowingAd stay as they were. Only navigation and the dialog are handled.
        Intent intent = new Intent(browser.getContext(), HistoryActivity.class);
        browser.startActivity(intent);
        dialog.dismiss();
    }


    @Override
    public void onAdShowedFullScreenContent() {

        // Resetting the counter to 0 means later history taps must bring it back up to
        // adShowLimit.
        AppConfig.interstitialShowCount++;
        // interstitialShowCount grows by one for each shown ad, whichever menu triggered it,
        // because the counters are static and shared.
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;

        dialog.dismiss();
    }
}
