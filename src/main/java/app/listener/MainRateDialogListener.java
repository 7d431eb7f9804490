/*
 * Handles a dialog button by dismissing the dialog and then, only if storage permissions are not
 * yet held, asking the MainActivity to request them. The button index is ignored.
 */
package app.listener;

import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.Activity.MainActivity;

public class MainRateDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainRateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.hasStoragePermissions()) {
            return;
        }
        activity.requestStoragePermissions();
    }
}
