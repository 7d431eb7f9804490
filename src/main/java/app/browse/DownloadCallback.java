/*
 * Reports the progress and outcome of one file download to the VideoAdapter that started it.
 * onProgress writes a percentage into the adapter's progress dialog, and onFailure and onSuccess
 * close that dialog. On success the callback also refreshes the adapter, shows a toast, may offer
 * the rate prompt, and hands the saved file at filePath to the media scanner. The adapter's
 * fragment, context, progress dialog and progress text are shared state that this callback reads
 * and writes.
 */
package app.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import java.io.File;
import java.util.Random;

import app.core.RateDialog;

public class DownloadCallback extends com.coolerfall.download.DownloadCallback {
    public final OnlineVideoFragment.VideoAdapter adapter;
    public final String filePath;


    public DownloadCallback(OnlineVideoFragment.VideoAdapter adapter, String filePath) {
        this.adapter = adapter;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(int id, String path) {
        // The dialog is cancelled only if it exists and is still showing. The percentage text is
        // then reset to 0% so the next download starts from zero.
        Dialog dialog = adapter.progressDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                adapter.progressDialog.cancel();
            }
        }
        adapter.progressText.setText("0%");
        File file = new File(this.filePath);
        try {
            // adapter.context is cast to Activity here, so a failing cast or toast is only logged,
            // and the rest of onSuccess still runs.
            Toast.makeText((Activity) adapter.context, "Download Successfully", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nextInt(10) + 1 gives a value from 1 to 10, of which five are even, so about half of the
        // eligible downloads pass the random check below.
        Random ran = new Random();
        int randomInt = ran.nextInt(10) + 1;
        // Read through the adapter's activity, which stays set once the fragment is detached.
        SharedPreferences prefs = adapter.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The rate dialog needs launchCount 1, an even draw, rate_pref unset and rateDialogAnswered false.
        if (adapter.fragment.launchCount == 1) {
            if (randomInt % 2 == 0) {
                if (!prefs.getBoolean("rate_pref", false)) {
                    if (!MyApplication.rateDialogAnswered) {
                        RateDialog.showRateDialog(adapter.fragment.getContext());

                    }
                }
            }
        }
        // A launchCount of 2 moves to 3 after a successful download; any other value is left
        // unchanged.
        if (adapter.fragment.launchCount == 2) {
            adapter.fragment.launchCount = 3;
        }

        // Asks the system media scanner to index the saved file so gallery apps can list it. A
        // context that is not an Activity makes the cast throw, which is only logged.
        try {
            Activity context = (Activity) adapter.context;
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.filePath)));
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart(int id, long totalBytes) {

    }

    @Override
    public void onFailure(int id, int soFarBytes, String message) {
        // The progress dialog closes on failure too, instead of staying up.
        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            adapter.progressDialog.cancel();
        }
    }

    @Override
    public void onProgress(int id, long currentBytes, long totalBytes) {
        // The text view is looked up inside the progress dialog on every call and stored on the
        // adapter, where onSuccess later resets it to 0%.
        adapter.progressText = adapter.progressDialog.findViewById(R.id.text_progress);
        // The division is done in double to keep the fraction before the result is truncated to
        // int; for example 512 of 2048 bytes gives 0.25 × 100 = 25, shown as "25%".
        String percent = String.valueOf((int) ((double) currentBytes / totalBytes * 100.0d)) + "%";
        adapter.progressText.setText(percent);
    }

    @Override
    public void onRetry(int id) {
    }

}
