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

/**
 * Drives the video list's progress dialog and text while a file downloads to filePath.
 */
public class DownloadCallback extends com.coolerfall.download.DownloadCallback {
    public final OnlineVideoFragment.VideoAdapter holder;
    public final String filePath;


    public DownloadCallback(OnlineVideoFragment.VideoAdapter holder, String filePath) {
        this.holder = holder;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(int id, String path) {
        Dialog dialog = holder.progressDialog;
        if (dialog != null) {
            boolean showing = dialog.isShowing();
            if (showing) {
                holder.progressDialog.cancel();
            }
        }
        holder.progressText.setText("0%");
        File file = new File(this.filePath);
        try {
            Toast.makeText((Activity) holder.context, "Download Successfully", Toast.LENGTH_SHORT).show();
            holder.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Random ran = new Random();
        // randomInt is between 1 and 10 and is even for five of those values, so about half the
        // draws pass.
        int randomInt = ran.nextInt(10) + 1;
        // Read through the adapter's activity, which stays set once the fragment is detached.
        SharedPreferences prefs1 = holder.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The rate dialog needs launchCount 1, an even draw, rate_pref unset and sdkReady false.
        if (holder.fragment.launchCount == 1) {
            if (randomInt % 2 == 0) {
                if (!prefs1.getBoolean("rate_pref", false)) {
                    if (!MyApplication.sdkReady) {
                        RateDialog.showRateDialog(holder.fragment.getContext());

                    }
                }
            }
        }
        if (holder.fragment.launchCount == 2) {
            holder.fragment.launchCount = 3;
        }

        try {
            Activity context = (Activity) holder.context;
            // Asks the media scanner to index the saved file so that gallery apps list it. A
            // failure is only logged.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(this.filePath)));
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    @Override
    public void onStart(int id, long totalBytes) {

    }

    @Override
    public void onFailure(int id, int soFarBytes, String message) {
        // The progress dialog closes on failure too, instead of staying up.
        if (holder.progressDialog != null && holder.progressDialog.isShowing()) {
            holder.progressDialog.cancel();
        }
    }

    @Override
    public void onProgress(int id, long currentBytes, long totalBytes) {
        // The text view is looked up again in the progress dialog on every update.
        holder.progressText = holder.progressDialog.findViewById(R.id.text_progress);
        // Gives a whole percent, rounded down: 999 of 1000 bytes shows "99%".
        String s = String.valueOf((int) ((double) currentBytes / totalBytes * 100.0d)) + "%";
        holder.progressText.setText(s);
    }

    @Override
    public void onRetry(int id) {
    }

}
