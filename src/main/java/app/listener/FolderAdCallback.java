package app.listener;

import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

import app.browse.DownloadedFragment;
import app.core.AppConfig;
import app.core.Counters;

/**
 * Paired with FolderTabClickListener.FolderOwner. Both a() and b() finish on DownloadedFragment
 * with the folder tab selected.
 */
public class FolderAdCallback extends m6.j_2 {
    public final FolderTabClickListener.FolderOwner owner;

    public FolderAdCallback(FolderTabClickListener.FolderOwner owner) {
        this.owner = owner;
    }

    @Override
    public void c() {
        // Each pass adds one toward maxAdLoads. Zeroing counter means the next request comes after
        // adShowLimit more online taps.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        // Set true here and cleared in a(). b() does not touch it.
        AppOpenManager.isOpenAdShowing = true;
        owner.dialog.dismiss();
    }

    @Override
    public void a() {
        owner.dialog.dismiss();
        AppOpenManager.isOpenAdShowing = false;

        // Navigation follows the dismissal so the dialog is gone before the fragment swaps in.
        DownloadedFragment fragment = new DownloadedFragment();
        androidx.fragment.app.i_2 fragmentManager = owner.outer.activity.J();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.fragment_container, fragment);
        transaction.c();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.folderText);
    }

    @Override
    public void b(m6.a_2 adError) {
        owner.dialog.dismiss();

        // Same destination as a(), so the user reaches the folder tab on either exit.
        DownloadedFragment fragment = new DownloadedFragment();
        androidx.fragment.app.i_2 fragmentManager = owner.outer.activity.J();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.fragment_container, fragment);
        transaction.c();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.folderText);
    }
}
