package app.adapters;

import android.content.Intent;

import ads.AdCallback;
import ads.AdError;
import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.Downloded_image_Activity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

/**
 * Ad callback. When the ad ends or fails, it closes the dialog and opens the image viewer for the
 * tapped item.
 */
public class ImageOpenCallback2 extends AdCallback {

    public final AdDismissHolder parent;

    public ImageOpenCallback2(AdDismissHolder parent) {

        this.parent = parent;
    }


    @Override
    public void onAdDismissed() {
        // Disabled here and set back to true in onAdShowed.
        AppOpenManager.isOpenAdEnabled = false;
        parent.dialog.dismiss();


        Intent intent = new Intent(MyApplication.instance.getApplicationContext(), Downloded_image_Activity.class);
        // Passes the whole list, the position, and the item's path and type to the viewer.
        intent.putExtra("arraylist_d", parent.clickListener.adapter.videos);
        intent.putExtra("positionnn", parent.clickListener.position);
        intent.putExtra("image",parent.item.getFull_path());
        intent.putExtra("type",parent.item.getType()+"");
        intent.putExtra("atype","0");
        parent.clickListener.adapter.context.startActivity(intent);
    }

    /**
     * The failure path opens the same screen and leaves the ad flags untouched.
     */
    @Override
    public void onAdFailedToShow(AdError error) {
        parent.dialog.dismiss();
        Intent intent = new Intent(MyApplication.instance.getApplicationContext(), Downloded_image_Activity.class);
        intent.putExtra("arraylist_d", parent.clickListener.adapter.videos);
        intent.putExtra("positionnn", parent.clickListener.position);
        intent.putExtra("image",parent.item.getFull_path());
        intent.putExtra("type",parent.item.getType()+"");
        intent.putExtra("atype","0");
        parent.clickListener.adapter.context.startActivity(intent);
    }

    @Override
    public void onAdShowed() {

        parent.dialog.dismiss();
        // Counts the shown ad and resets Counters.counter to 0.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        AppOpenManager.isOpenAdEnabled = true;
        parent.dialog.dismiss();
    }
}
