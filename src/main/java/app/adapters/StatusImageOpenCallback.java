/*
 * Finishes the interstitial step that StatusPicsAdapter.ItemClickListener starts. It reaches the
 * tapped adapter and position through owner.outer, and the progress dialog through owner.dialog.
 * The dismissed and failed outcomes both build the same Wp_image_Activity intent as
 * ItemClickListener.openViewer and then dismiss the dialog. The shown outcome updates the shared
 * ad counters and flags. The item is looked up by position when the ad ends, so it reflects the
 * list at that moment.
 */
package app.adapters;

import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.Wp_image_Activity;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.SplashOpenAds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Opens the tapped status image whether the ad was dismissed or failed to show. onAdShowed only
 * records ad state and closes the dialog.
 */
public class StatusImageOpenCallback extends FullScreenContentCallback {
    /**
     * Gives access to both the tap, through outer, and the loading dialog.
     */
    public final StatusPicsAdapter.ItemClickListener.AdDialogHandler owner;

    public StatusImageOpenCallback(StatusPicsAdapter.ItemClickListener.AdDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        StatusPicsAdapter.ItemClickListener outer = owner.outer;

        // Indexed at callback time, so position must still be within the adapter's items.
        ModelStatus item = outer.adapter.items.get(outer.position);

        final Intent intent = new Intent(outer.adapter.context, Wp_image_Activity.class);
        // These extra keys and values must match what Wp_image_Activity reads. The type is sent as
        // a String.
        intent.putExtra("positionnn", outer.position);
        intent.putExtra("image", item.getFull_path());
        intent.putExtra("type", "" + item.getType());
        intent.putExtra("atype", "1");
        // The viewer is started before the dialog is dismissed.
        outer.adapter.context.startActivity(intent);
        owner.dialog.dismiss();
        // Only the dismissed path clears isShowingAd. The failed path leaves it unchanged.
        SplashOpenAds.isShowingAd = false;


    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        StatusPicsAdapter.ItemClickListener outer = owner.outer;

        ModelStatus item = outer.adapter.items.get(outer.position);


        final Intent intent = new Intent(outer.adapter.context, Wp_image_Activity.class);
        intent.putExtra("positionnn", outer.position);
        intent.putExtra("image", item.getFull_path());
        intent.putExtra("type", "" + item.getType());
        intent.putExtra("atype", "1");
        outer.adapter.context.startActivity(intent);
        owner.dialog.dismiss();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // This counts shown ads and sets the showing flags before the dialog closes.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        // Zeroing the counter means the next ad is requested on the adShowLimit-th tap after this
        // one.
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        owner.dialog.dismiss();
    }

}
