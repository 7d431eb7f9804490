package app.browse;

import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Both a() and b() open HistoryActivity and dismiss the dialog; only a() also clears
 * AppOpenManager.isAdShowing.
 */
public class HistoryAdCallback2 extends m6.j_2 {

    public final BrowseFragment.HistoryAdOwner owner;


    public HistoryAdCallback2(BrowseFragment.HistoryAdOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {

        Intent intent = new Intent(owner.browser.j(), HistoryActivity.class);
        owner.browser.m0(intent);
        AppOpenManager.isAdShowing = false;
        owner.dialog.dismiss();
    }

    @Override
    public void b(m6.a_2 adError) {

        Intent intent = new Intent(owner.browser.j(), HistoryActivity.class);
        owner.browser.m0(intent);
        owner.dialog.dismiss();
    }


    @Override
    public void c() {

        // Resetting the counter to 0 means later history taps must bring it back up to
        // adShowLimit.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        AppOpenManager.isAdShowing = true;

        owner.dialog.dismiss();
    }
}
