package app.listener;

import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

import app.browse.DownloadProgressFragment;
import app.core.AppConfig;
import app.core.Counters;

/**
 * Paired with ProgressTabClickListener.ProgressOwner. Both a() and b() end on
 * DownloadProgressFragment with the progress tab selected.
 */
public class HomeAdCallback extends m6.j_2 {
    public final ProgressTabClickListener.ProgressOwner owner;

    public HomeAdCallback(ProgressTabClickListener.ProgressOwner owner) {
        this.owner = owner;
    }

    @Override
    public void c() {
        // Counts toward maxAdLoads. Setting isAdShowing and zeroing counter moves the tab
        // listeners from a request on every tap to one every adShowLimit taps.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        // Set true here and cleared again in a().
        AppOpenManager.isOpenAdShowing = true;
        owner.dialog.dismiss();
    }

    @Override
    public void a() {
        owner.dialog.dismiss();
        AppOpenManager.isOpenAdShowing = false;

        // Navigation happens only after the dialog and flag are handled, matching the no-ad paths
        // in the listener.
        DownloadProgressFragment fragment = new DownloadProgressFragment();
        androidx.fragment.app.i_2 fragmentManager = owner.outer.activity.J();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.fragment_container, fragment);
        transaction.c();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.proText);
    }

    @Override
    public void b(m6.a_2 adError) {
        // Unlike a(), b() leaves AppOpenManager.isOpenAdShowing unchanged.
        owner.dialog.dismiss();

        DownloadProgressFragment fragment = new DownloadProgressFragment();
        androidx.fragment.app.i_2 fragmentManager = owner.outer.activity.J();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.fragment_container, fragment);
        transaction.c();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.proText);
    }
}
