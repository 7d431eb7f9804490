/*
 * Handles a play click by saving the whole video list as JSON in shared preferences, then either
 * opening the player at once or first loading an interstitial ad. The choice depends on static
 * state shared through AppConfig and Counters. With no network, or once maxInterstitialShows is
 * reached, ads are skipped; otherwise the click counter must reach adShowLimit. When an ad is
 * requested, PlayerAdLoadCallback and ExoPlayerAdCallback take over opening the player and closing
 * the loading dialog.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.ExoPlayerActivity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class VideoPlayClickListener implements View.OnClickListener {

    public final VideoFilesAdapter adapter;
    public final int position;

    public VideoPlayClickListener(VideoFilesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String json = new com.google.gson.Gson().toJson(adapter.videos);
        SharedPreferences.Editor edit = MyApplication.instance.getApplicationContext().getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
        edit.putString("MyObject", json);
        // commit writes synchronously, so the list is stored under "MyObject" before the player
        // activity is started.
        edit.commit();
        if (AppConfig.isNetworkAvailable(MyApplication.instance.getApplicationContext())) {
            // interstitialShowCount only rises by one per shown ad. The equality check therefore stops ad
            // requests exactly at maxInterstitialShows.
            if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                Intent intent = new Intent(MyApplication.instance.getApplicationContext(), ExoPlayerActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("videopathh", adapter.videos.get(position).getVideoFullPath());
                adapter.context.startActivity(intent);
            } else {
                // Before any ad has been shown, interstitialShown is false and the counter jumps
                // to adShowLimit, so the first online click loads an ad. Afterwards each click
                // adds one. With adShowLimit 3, for example, the third click after a shown ad
                // loads the next one.
                if (AppConfig.interstitialShown) {
                    Counters.counter++;
                } else {
                    Counters.counter = AppConfig.adShowLimit;
                }
                AdRequest request = new AdRequest.Builder().build();
                if (Counters.counter >= AppConfig.adShowLimit) {
                    // The indeterminate dialog stays up until one of the load or show callbacks
                    // dismisses it.
                    ProgressDialog progressDialog = ProgressDialog.show(adapter.context, MyApplication.instance.getApplicationContext().getString(R.string.app_name), MyApplication.instance.getApplicationContext().getString(R.string.ads_loader), true);
                    InterstitialAd.load(MyApplication.instance.getApplicationContext(), AppConfig.interstitialAdUnit, request, new PlayerAdLoadCallback(this, progressDialog));
                    // From here on, only PlayerAdLoadCallback or its callback opens the player, so returning
                    // prevents a second start.
                    return;
                }
                Intent intent = new Intent(MyApplication.instance.getApplicationContext(), ExoPlayerActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("videopathh", adapter.videos.get(position).getVideoFullPath());
                adapter.context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(MyApplication.instance.getApplicationContext(), ExoPlayerActivity.class);
            intent.putExtra("pos", position);
            intent.putExtra("videopathh", adapter.videos.get(position).getVideoFullPath());
            adapter.context.startActivity(intent);
        }
    }

    // Handles the interstitial load result, then opens the player
    public static class PlayerAdLoadCallback extends InterstitialAdLoadCallback {
        public final VideoPlayClickListener outer;
        public final ProgressDialog progressDialog;

        public PlayerAdLoadCallback(VideoPlayClickListener outer, ProgressDialog progressDialog) {
            this.outer = outer;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadError) {
            // On a load failure the dialog closes and the player opens as if no ad were due.
            progressDialog.dismiss();
            Intent intent = new Intent(MyApplication.instance.getApplicationContext(), ExoPlayerActivity.class);
            intent.putExtra("pos", outer.position);
            intent.putExtra("videopathh", outer.adapter.videos.get(outer.position).getVideoFullPath());
            outer.adapter.context.startActivity(intent);
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            progressDialog.dismiss();
            // The adapter's context is cast to Activity, so the adapter must be built with an
            // activity context or this cast throws.
            ad.show((Activity) outer.adapter.context);
            ad.setFullScreenContentCallback(new ExoPlayerAdCallback(this));
        }
    }
}
