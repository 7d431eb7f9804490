/*
 * Handles a dialog button by cancelling the dialog and then finishing the MainActivity, whichever
 * button index arrives.
 */
package app.listener;

import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.Activity.MainActivity;

public class MainExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
