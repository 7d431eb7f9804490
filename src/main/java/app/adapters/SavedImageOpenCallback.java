/*
 * Finishes the ad step of opening a saved image. Every outcome dismisses the progress dialog, and
 * both the dismissed and the failed paths hand position and item to SavedImageAdapter.openViewer.
 * The shown path only updates the shared state in AppConfig, Counters and SplashOpenAds, which tap
 * handlers read to decide when the next ad is due.
 */
package app.adapters;

import android.app.ProgressDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.SplashOpenAds;

/**
 * Ad callback. When the ad ends or fails, it closes the dialog and opens the image viewer for the
 * tapped item.
 */
public class SavedImageOpenCallback extends FullScreenContentCallback {

    /**
     * Kept so that openViewer runs on the same adapter that started the ad.
     */
    public final SavedImageAdapter adapter;
    public final int position;
    public final ModelStatus item;
    public final ProgressDialog dialog;

    public SavedImageOpenCallback(SavedImageAdapter adapter, int position, ModelStatus item, ProgressDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.dialog = dialog;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        // Disabled here and set back to true in onAdShowed.
        SplashOpenAds.isShowingAd = false;
        dialog.dismiss();

        adapter.openViewer(position, item);
    }

    /**
     * The failure path opens the same screen and leaves the ad flags untouched.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        dialog.dismiss();
        adapter.openViewer(position, item);
    }

    @Override
    public void onAdShowedFullScreenContent() {

        dialog.dismiss();
        // Counts the shown ad and resets Counters.counter to 0.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        dialog.dismiss();
    }
}
