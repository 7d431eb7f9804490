package app.adapters;

import android.content.Intent;

import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.ExoPlayerActivity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Handles the interstitial shown by PlayerAdLoadCallback. Every path closes the loading dialog opened by
 * VideoPlayClickListener.
 */
public class ExoPlayerAdCallback extends FullScreenContentCallback {
    public final VideoPlayClickListener.PlayerAdLoadCallback owner;

    public ExoPlayerAdCallback(VideoPlayClickListener.PlayerAdLoadCallback owner) {
        this.owner = owner;
    }

    // Updates the ad counters and closes the loading dialog
    @Override
    public void onAdShowedFullScreenContent() {
        AppConfig.interstitialShowCount += 1;
        AppConfig.interstitialShown = true;
        // With the counter back at 0 and interstitialShown set, the next ad is requested only after
        // adShowLimit more play clicks.
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        owner.progressDialog.dismiss();
    }

    // Opens the player and closes the loading dialog
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intent intent = new Intent(MyApplication.instance.getApplicationContext(), ExoPlayerActivity.class);
        intent.putExtra("pos", owner.outer.position);
        // The path is read at callback time, so the row index must still be valid when the ad
        // finishes.
        intent.putExtra("videopathh", owner.outer.adapter.videos.get(owner.outer.position).getVideoFullPath());
        owner.outer.adapter.context.startActivity(intent);
        owner.progressDialog.dismiss();
    }

    // Opens the player, closes the loading dialog and clears the ad flag
    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(MyApplication.instance.getApplicationContext(), ExoPlayerActivity.class);
        intent.putExtra("pos", owner.outer.position);
        intent.putExtra("videopathh", owner.outer.adapter.videos.get(owner.outer.position).getVideoFullPath());
        owner.outer.adapter.context.startActivity(intent);
        owner.progressDialog.dismiss();
        SplashOpenAds.isShowingAd = false;
    }
}
