/*
 * Handles taps on the progress tab, putting DownloadProgressFragment into fragment_container and
 * marking proIcon and proText as selected, with an interstitial request on some taps. onClick goes
 * straight to the fragment when offline, when interstitialShowCount equals maxInterstitialShows,
 * or when Counters.counter, after this tap's update, is under AppConfig.adShowLimit. Otherwise a
 * ProgressDialog covers the asynchronous InterstitialAd.load. ProgressOwner then either navigates
 * on failure or shows the ad and attaches a ProgressAdCallback. The counters are static and the
 * other tab listeners use them too, so taps on any of those tabs advance the same count.
 */
package app.listener;

import android.app.ProgressDialog;
import android.view.View;

import app.browse.DownloadProgressFragment;
import app.core.AppConfig;
import app.core.Counters;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One instance per progress tab view; it keeps no state of its own beyond the activity.
 */
public class ProgressTabClickListener implements View.OnClickListener {
    /**
     * Source of the context, fragment manager and tab views; ProgressOwner reaches it through
     * outer.
     */
    public final MainActivity activity;

    public ProgressTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An offline tap neither counts toward adShowLimit nor shows the dialog.
        if (!AppConfig.isNetworkAvailable(activity)) {
            DownloadProgressFragment fragment = new DownloadProgressFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // replace swaps out the current fragment in fragment_container, so each tap gets a new
            // DownloadProgressFragment.
            transaction.commit();

            activity.resetTabIcons();
            activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.proText);
            return;
        }

        // At the cap the tab behaves like the offline branch: no counter change, no dialog and no
        // load.
        if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
            DownloadProgressFragment fragment = new DownloadProgressFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.proText);
            return;
        }

        // Load an interstitial right away until one has been shown, then every adShowLimit taps
        if (AppConfig.interstitialShown) {
            // Example with adShowLimit 2: after counter is zeroed, the first tap makes it 1 and
            // navigates, and the second makes it 2 and requests an ad.
            Counters.counter++;
        } else {
            // No callback has set interstitialShown yet, so this forces a request on every tap.
            Counters.counter = AppConfig.adShowLimit;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // Because of >=, a counter left at or past the limit after a failed load still triggers a
        // request on the next tap.
        if (Counters.counter >= AppConfig.adShowLimit) {
            // Shown before the request and dismissed in each outcome path of ProgressOwner and
            // ProgressAdCallback.
            ProgressDialog dialog = ProgressDialog.show(activity,
                    activity.getString(R.string.app_name),
                    activity.getString(R.string.ads_loader), true);

            // Returns before the ad result arrives; navigation for this tap then happens in
            // ProgressOwner or in the callback it attaches.
            InterstitialAd.load(activity, AppConfig.interstitialAdUnit, adRequest, new ProgressOwner(this, dialog));
        } else {
            // The incremented counter is kept, so later taps carry on toward adShowLimit.
            DownloadProgressFragment fragment = new DownloadProgressFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.proText);
        }
    }

    /**
     * Result target for the progress tab. It passes itself to ProgressAdCallback, which reaches the
     * activity through outer.
     */
    public static class ProgressOwner extends InterstitialAdLoadCallback {
        /**
         * Listener whose activity the callbacks use to show the ad and to navigate.
         */
        public final ProgressTabClickListener outer;
        /**
         * Loading dialog created in onClick for this one request.
         */
        public final ProgressDialog dialog;

        public ProgressOwner(ProgressTabClickListener outer, ProgressDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // Dismissed before show, so the dialog is gone whether or not the ad displays.
            dialog.dismiss();
            interstitialAd.show(outer.activity);
            // Attached after show; the new callback gets this owner, which gives it access to
            // dialog and outer.
            interstitialAd.setFullScreenContentCallback(new ProgressAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Counter and interstitialShown stay unchanged here, so the next online tap passes the limit
            // check again.
            dialog.dismiss();

            DownloadProgressFragment fragment = new DownloadProgressFragment();
            androidx.fragment.app.FragmentManager fragmentManager = outer.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            outer.activity.resetTabIcons();
            outer.activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
            ColorUtils.setTextColorRes(outer.activity, R.color.text_slec, outer.activity.proText);
        }
    }
}
