/*
 * Colors an AlertDialog's positive button red and its negative button with the top_bar color once
 * the dialog is shown, using the activity to resolve the color resources.
 */
package app.listener;

import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.R;

public class AlertButtonColorListener implements DialogInterface.OnShowListener {
    public final PrivateVideoActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public AlertButtonColorListener(PrivateVideoActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns the buttons only after the dialog is shown, which is why this runs in
        // onShow and not at creation.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.red));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.top_bar));
    }
}
