/*
 * Colours the two buttons of the hide dialog once it appears: Delete-style red for the positive
 * button and the top-bar colour for the negative one. Both colours come from the adapter's context
 * resources.
 */
package app.adapters;

import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.R;

public class HideDialogShowListener implements DialogInterface.OnShowListener {

    public final VideoListAdapter adapter;
    public final androidx.appcompat.app.AlertDialog dialog;

    public HideDialogShowListener(VideoListAdapter adapter, androidx.appcompat.app.AlertDialog dialog) {

        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Set in onShow because the dialog's buttons are only built once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.context.getResources().getColor(R.color.red));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.context.getResources().getColor(R.color.top_bar));
    }

}
