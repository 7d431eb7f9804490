/*
 * Handles the confirm button of a delete dialog. It deletes the file at the stored path, reloads
 * the activity's video list, shows or hides the shared empty view depending on whether any videos
 * remain, and toasts success.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.core.FileUtils;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PrivateVideoActivity activity;
    public final String filePath;
    public final androidx.appcompat.app.AlertDialog.Builder dialogBuilder;

    public DeleteConfirmListener(PrivateVideoActivity activity, String filePath, androidx.appcompat.app.AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.filePath = filePath;
        this.dialogBuilder = dialogBuilder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(DialogInterface dialog, int which) {
            FileUtils.deletePath(filePath);
            this.activity.loadVideos();

            this.dialogBuilder.create().dismiss();
            // An empty list shows emptyView and any other size hides it; emptyView is static on
            // PrivateVideoActivity, so every instance shares it.
            if (this.activity.videoFiles.size() == 0) {
                PrivateVideoActivity.emptyView.setVisibility(View.VISIBLE);
            } else {
                PrivateVideoActivity.emptyView.setVisibility(View.GONE);
            }
            Toast.makeText(this.activity, "delete Successfully", Toast.LENGTH_SHORT).show();
    }
}
