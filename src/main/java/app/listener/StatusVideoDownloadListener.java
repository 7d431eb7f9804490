/*
 * Follows one status video download to filePath and drives the status player screen's UI from it.
 * Progress callbacks write a percentage into the download dialog. Success closes the dialog, shows
 * a toast, may show the rate dialog, and asks the media scanner to index the file. It then shares
 * the video according to activity.pendingAction: 1 opens a share chooser and 2 sends straight to
 * WhatsApp. Failure only closes the dialog. The activity's downloadDialog, progressText,
 * pendingAction, playState, videoList and currentIndex must be set before the download starts.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.core.AppConfig;
import app.core.RateDialog;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import java.io.File;
import java.util.Random;

public class StatusVideoDownloadListener extends com.coolerfall.download.DownloadCallback {
    /**
     * Path of the downloaded file, used only for the media scan; the share branches rebuild a path
     * from AppConfig.downloadFolder and the current video's title.
     */
    public final String filePath;
    public final StatusVideoPlayActivity activity;

    public StatusVideoDownloadListener(StatusVideoPlayActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onProgress(int downloadId, long bytesDownloaded, long totalBytes) {
        // The progress view is looked up again on every callback and cached in
        // activity.progressText, which onSuccess later resets.
        activity.progressText = activity.downloadDialog.findViewById(R.id.text_progress);
        // For 2,500,000 of 10,000,000 bytes this gives 0.25 × 100 = 25 and shows "25%"; the int
        // cast truncates, so 999 of 1000 shows "99%".
        activity.progressText.setText(((int) (((double) bytesDownloaded / (double) totalBytes) * 100)) + "%");
    }

    @Override
    public void onSuccess(int downloadId, String serverFileName) {
        if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
            activity.downloadDialog.cancel();
        }
        // Resets the cached progress view so the dialog starts at 0% if it is shown again.
        activity.progressText.setText("0%");
        int randomNumber;

        try {
            Toast.makeText(activity.getApplicationContext(), "Download Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Random random = new Random();
        // randomNumber is in 1..10, so the even check below passes for 5 of the 10 values.
        randomNumber = random.nextInt(10) + 1;

        // Only pendingAction 0 reaches the rate check and the playState step; actions 1 and 2 go
        // on to share the file instead.
        if(activity.pendingAction == 0) {
            SharedPreferences preferences = activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
            // The rate dialog needs playState 1, no stored rate_pref, and MyApplication.rateDialogAnswered
            // false.
            if (activity.playState == 1 && (randomNumber % 2) == 0 && !preferences.getBoolean("rate_pref", false) && !MyApplication.rateDialogAnswered) {
                RateDialog.showRateDialog(activity);
            }
            // The step from 2 to 3 runs after the rate check, so a playState of 2 never shows the
            // rate dialog in the same call.
            if (activity.playState == 2) {
                activity.playState = 3;
            }
        }

        // Media Scanner scan
        try {
            // ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the media scanner to index the
            // new video; a failure is printed and the share steps below still run.
            activity.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sharing video
        if(activity.pendingAction == 1) {
            // This path points at the downloaded file only if the download was saved as the
            // current item's title plus ".mp4" in the download folder.
            File file = new File(AppConfig.downloadFolder + "/" + activity.videoList.get(activity.currentIndex).title + ".mp4");
            // getUriForFile needs a FileProvider registered under the authority
            // "<package>.provider" whose paths cover the download folder, and throws
            // IllegalArgumentException otherwise.
            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    file
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }

        // Whatsapp Sharing
        if(activity.pendingAction == 2) {
            File file = new File(AppConfig.downloadFolder + "/" + activity.videoList.get(activity.currentIndex).title + ".mp4");
            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    file
            );
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("video/*");
            // setPackage restricts delivery to the com.whatsapp package, so no chooser is shown.
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Best app for all video Downloader try it Now: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            activity.context.startActivity(whatsappIntent);
        }
    }

    @Override
    public void onFailure(int downloadId, int statusCode, String message) {
        // The download dialog closes on failure too, instead of staying up.
        if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
            activity.downloadDialog.cancel();
        }
    }

    /**
     * Retry and start events leave the UI unchanged; the first visible change comes from
     * onProgress.
     */
    @Override
    public void onRetry(int downloadId) {

    }

    @Override
    public void onStart(int downloadId, long totalBytes) {

    }
}
