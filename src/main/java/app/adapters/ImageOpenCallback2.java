package app.adapters;

import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.Downloded_image_Activity;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.SplashOpenAds;

/**
 * Ad callback. When the ad ends or fails, it closes the dialog and opens the image viewer for the
 * tapped item.
 */
public class ImageOpenCallback2 extends FullScreenContentCallback {

    public final SavedImageAdapter adapter;
    public final int position;
    public final ModelStatus item;
    public final ProgressDialog dialog;

    public ImageOpenCallback2(SavedImageAdapter adapter, int position, ModelStatus item, ProgressDialog dialog) {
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


        Intent intent = new Intent(MyApplication.instance.getApplicationContext(), Downloded_image_Activity.class);
        // Passes the whole list, the position, and the item's path and type to the viewer.
        intent.putExtra("arraylist_d", adapter.items);
        intent.putExtra("positionnn", position);
        intent.putExtra("image",item.getFull_path());
        intent.putExtra("type",item.getType()+"");
        intent.putExtra("atype","0");
        adapter.context.startActivity(intent);
    }

    /**
     * The failure path opens the same screen and leaves the ad flags untouched.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        dialog.dismiss();
        Intent intent = new Intent(MyApplication.instance.getApplicationContext(), Downloded_image_Activity.class);
        intent.putExtra("arraylist_d", adapter.items);
        intent.putExtra("positionnn", position);
        intent.putExtra("image",item.getFull_path());
        intent.putExtra("type",item.getType()+"");
        intent.putExtra("atype","0");
        adapter.context.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {

        dialog.dismiss();
        // Counts the shown ad and resets Counters.counter to 0.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        dialog.dismiss();
    }
}
