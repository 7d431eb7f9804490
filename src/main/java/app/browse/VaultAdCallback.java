package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Opens the vault once the interstitial closes or fails to show. The shared ad counters are
 * updated when it is shown.
 */
public class VaultAdCallback extends m6.j_2 {
    public final DownloadedFragment fragment;
    public final ProgressDialog progressDialog;

    public VaultAdCallback(DownloadedFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }


    @Override
    public void a() {
        fragment.m0(new Intent(fragment.d(), PrivateVideoActivity.class));
        progressDialog.dismiss();
        AppOpenManager.isShowingAd = false;
    }


    @Override
    public void b(m6.a_2 adError) {
        fragment.m0(new Intent(fragment.d(), PrivateVideoActivity.class));
        progressDialog.dismiss();
        // Dismissing a dialog that is already dismissed has no further effect.
        progressDialog.dismiss();
    }


    @Override
    public void c() {
        // Resetting the counter to 0 and setting isAdShowing means the next interstitial waits for
        // adClickInterval clicks instead of appearing on the next tap.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        AppOpenManager.isShowingAd = true;
        progressDialog.dismiss();
    }


}
