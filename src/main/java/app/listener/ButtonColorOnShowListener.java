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

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1 is BUTTON_POSITIVE, colored red; -2 is BUTTON_NEGATIVE, colored top_bar. The buttons
        // are only available once the dialog is shown.
        dialog.getButton(-1).setTextColor(activity.getResources().getColor(R.color.red));
        dialog.getButton(-2).setTextColor(activity.getResources().getColor(R.color.top_bar));
    }
}
