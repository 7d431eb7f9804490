package app.listener;

import app.browse.BrowseFragment;
import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

/**
 * Callbacks for a full-screen ad shown from the home screen. Every path dismisses the waiting
 * dialog.
 */
public class InterstitialAdDialogCallback extends m6.j_2 {
    public final HomeClickListener.ShowAdTask dialogHolder;

    public InterstitialAdDialogCallback(HomeClickListener.ShowAdTask dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void c() {
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        AppOpenManager.isShowingAd = true;
        dialogHolder.dialog.dismiss();
    }

    @Override
    public void a() {
        // Only AppOpenManager.isShowingAd is cleared here; AppConfig.isAdShowing stays true.
        dialogHolder.dialog.dismiss();

        AppOpenManager.isShowingAd = false;
        int requestCode = MainActivity.requestCode;
        // After the ad closes, fragment_container is replaced with a fresh BrowseFragment.
        BrowseFragment browseFragment = new BrowseFragment();
        androidx.fragment.app.i_2 fragmentManager = dialogHolder.outer.activity.J();

        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

        /*Replace the fragment*/
        transaction.h(R.id.fragment_container, browseFragment);

        transaction.c();
        // resetTabs runs before the home icon and name colour are set, so the reset cannot clear
        // the home highlight.
        dialogHolder.outer.activity.resetTabs();

        dialogHolder.outer.activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
        ColorUtils.setTextColorRes(dialogHolder.outer.activity, R.color.text_slec, dialogHolder.outer.activity.nameText);
    }

    @Override
    public void b(m6.a_2 adError) {
        int requestCode = MainActivity.requestCode;
        BrowseFragment browseFragment = new BrowseFragment();
        androidx.fragment.app.i_2 fragmentManager = dialogHolder.outer.activity.J();

        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

        /*Replace the fragment*/
        transaction.h(R.id.fragment_container, browseFragment);

        transaction.c();
        dialogHolder.outer.activity.resetTabs();

        dialogHolder.outer.activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);

        ColorUtils.setTextColorRes(dialogHolder.outer.activity, R.color.text_slec, dialogHolder.outer.activity.nameText);

        dialogHolder.dialog.dismiss();
    }

}
