/*
 * Moves a hidden video to a folder under the public Downloads directory when the dialog button is
 * clicked, using the activity's moveFile. On success it toasts, sets the shared empty view from
 * the activity's video list and dismisses; an IOException from the move is printed and reported by
 * a toast instead.
 */
package app.listener;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.R;

import java.io.File;
import java.io.IOException;

public class UnhideClickListener implements DialogInterface.OnClickListener {
    public final PrivateVideoActivity activity;
    public final File file;
    public final androidx.appcompat.app.AlertDialog.Builder dialogBuilder;

    public UnhideClickListener(PrivateVideoActivity activity, File file, androidx.appcompat.app.AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.file = file;
        this.dialogBuilder = dialogBuilder;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileProvider.getUriForFile(this.activity, "com.renrano.hdvideo.downloader.provider", this.file);
        // The folder name comes from the download_dir_name string resource, so the target path is
        // Downloads, then that folder, then the file's own name.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this.activity.getResources().getString(R.string.download_dir_name));
        // mkdir creates only the last level, so the public Downloads directory itself must already
        // exist. Its result isn't checked, so a failed create only surfaces when moveFile throws,
        // which the user is told of.
        if (!folder.exists()) {
            folder.mkdir();
        }
        File externalfilesdir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        try {
            // The destination is built from the same Downloads root and folder name, so it lands
            // in the folder created above.
            this.activity.moveFile(this.file, new File(externalfilesdir, this.activity.getResources().getString(R.string.download_dir_name) + "/" + this.file.getName()));
            Toast.makeText(this.activity, "Unhide Successfully..", Toast.LENGTH_SHORT).show();
            // videoFiles is read here without a reload, so the empty view follows whatever list
            // the activity holds after moveFile.
            if (this.activity.videoFiles.size() == 0) {
                PrivateVideoActivity.emptyView.setVisibility(View.VISIBLE);
            } else {
                PrivateVideoActivity.emptyView.setVisibility(View.GONE);
            }
            this.dialogBuilder.create().dismiss();
        } catch (IOException e) {
            // Only IOException is caught; the success toast, empty-view update and dismiss all sit
            // after the move inside the try, so none of them run on failure.
            e.printStackTrace();
            Toast.makeText(this.activity, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
        }
    }
}
