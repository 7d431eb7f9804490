/*
 * Handles taps on the folder tab by putting DownloadedFragment into fragment_container and marking
 * the folder icon and text as selected, sometimes after an interstitial. onClick navigates at once
 * when offline, when interstitialShowCount equals maxInterstitialShows, or when Counters.counter
 * stays under AppConfig.adShowLimit after this tap. Otherwise it shows a ProgressDialog and starts
 * InterstitialAd.load with a FolderOwner. FolderOwner navigates on a failed load, or shows the ad
 * and hands itself to FolderAdCallback, which updates the shared counters and navigates when the
 * ad closes or fails to show. The counter, interstitialShown and interstitialShowCount are static,
 * so the other tab listeners move the same counts.
 */
package app.listener;

import android.app.ProgressDialog;
import android.view.View;

import app.browse.DownloadedFragment;
import app.core.AppConfig;
import app.core.Counters;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One instance per folder tab view; it keeps no state of its own beyond the activity.
 */
public class FolderTabClickListener implements View.OnClickListener {
    /**
     * Supplies the context, fragment manager and tab views; FolderOwner and FolderAdCallback reach
     * it through outer.
     */
    public final MainActivity activity;

    public FolderTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Offline taps never request an ad and leave counter untouched, so they do not bring the
        // next request closer.
        if (!AppConfig.isNetworkAvailable(activity)) {
            DownloadedFragment fragment = new DownloadedFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes the fragment currently in fragment_container, so each tap installs a
            // fresh DownloadedFragment.
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            // Set after resetTabIcons, so these selected-state settings are the last ones applied.
            activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.folderText);
            return;
        }

        // When interstitialShowCount equals maxInterstitialShows, taps skip the counter logic and navigate directly.
        if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
            // Only an exact match takes this path; FolderAdCallback raises the count by one for
            // each ad shown.
            DownloadedFragment fragment = new DownloadedFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.folderText);
            return;
        }

        // Load an interstitial right away until one has been shown, then every adShowLimit taps
        if (AppConfig.interstitialShown) {
            // Example with adShowLimit 3: after a shown ad zeroes counter, taps one and two raise
            // it to 1 and 2 and navigate directly, and tap three reaches 3 and requests an ad.
            Counters.counter++;
        } else {
            // Before interstitialShown is set, this forces the limit check to pass on every tap.
            Counters.counter = AppConfig.adShowLimit;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // At or above the limit, navigation for this tap is left to FolderOwner or
        // FolderAdCallback instead of happening here.
        if (Counters.counter >= AppConfig.adShowLimit) {
            // The last argument makes the dialog indeterminate; it stays up until FolderOwner or
            // FolderAdCallback dismisses it.
            ProgressDialog dialog = ProgressDialog.show(activity,
                    activity.getString(R.string.app_name),
                    activity.getString(R.string.ads_loader), true);

            // The load completes asynchronously, so onClick returns before any result arrives.
            InterstitialAd.load(activity, AppConfig.interstitialAdUnit, adRequest, new FolderOwner(this, dialog));
        } else {
            // Below the limit, counter keeps its incremented value and later taps keep counting
            // toward adShowLimit.
            DownloadedFragment fragment = new DownloadedFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.folderText);
        }
    }

    /**
     * Load callback for a single folder-tab request, pairing this listener with the dialog shown
     * for it.
     */
    public static class FolderOwner extends InterstitialAdLoadCallback {
        public final FolderTabClickListener outer;
        public final ProgressDialog dialog;

        public FolderOwner(FolderTabClickListener outer, ProgressDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // Dismissed before show is called; FolderAdCallback dismisses it again when the ad is
            // shown or closes.
            dialog.dismiss();
            interstitialAd.show(outer.activity);
            interstitialAd.setFullScreenContentCallback(new FolderAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // A failed load changes nothing in Counters or AppConfig, so the next online tap
            // passes the limit check and loads again.
            dialog.dismiss();

            DownloadedFragment fragment = new DownloadedFragment();
            androidx.fragment.app.FragmentManager fragmentManager = outer.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            outer.activity.resetTabIcons();
            outer.activity.folderIcon.setImageResource(R.drawable.d_ic_folder1_sle);
            ColorUtils.setTextColorRes(outer.activity, R.color.text_slec, outer.activity.folderText);
        }
    }
}
