package app.listener;

import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.SplashOpenAds;

import app.browse.DownloadedFragment;
import app.core.AppConfig;
import app.core.Counters;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Paired with FolderTabClickListener.FolderOwner. Both onAdDismissedFullScreenContent and
 * onAdFailedToShowFullScreenContent finish on DownloadedFragment with the folder tab selected.
 */
public class FolderAdCallback extends FullScreenContentCallback {
    public final FolderTabClickListener.FolderOwner owner;

    public FolderAdCallback(FolderTabClickListener.FolderOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Each pass adds one toward maxInterstitialShows. Zeroing counter means the next request comes after
        // adShowLimit more online taps.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        // Set true here and cleared in onAdDismissedFullScreenContent; the failed-to-show path does
        // not touch it.
        SplashOpenAds.isShowingAd = true;
        owner.dialog.dismiss();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.dialog.dismiss();
        SplashOpenAds.isShowingAd = false;

        // Navigation follows the dismissal so the dialog is gone before the fragment swaps in.
        DownloadedFragment fragment = new DownloadedFragment();
        androidx.fragment.app.FragmentManager fragmentManager = owner.outer.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.folderText);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.dialog.dismiss();

        // Same destination as onAdDismissedFullScreenContent, so the user reaches the folder tab on
        // either exit.
        DownloadedFragment fragment = new DownloadedFragment();
        androidx.fragment.app.FragmentManager fragmentManager = owner.outer.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.folderText);
    }
}
