/*
 * Does the same coloring as AlertButtonColorListener: when the dialog is shown, it tints the
 * positive and negative buttons from the activity's color resources.
 */
package app.listener;

import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.R;

public class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    public final PrivateVideoActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ButtonColorOnShowListener(PrivateVideoActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The buttons are looked up on the stored dialog and not on the DialogInterface passed in, so
     * this listener must be set on that same dialog or the tint lands elsewhere.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // BUTTON_POSITIVE is colored red and BUTTON_NEGATIVE top_bar. The buttons
        // are only available once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.red));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.top_bar));
    }
}
