/*
 * Recolours the rename dialog's buttons when it appears: the positive button turns red and the
 * negative one top_bar, with colours resolved through the adapter's context.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.R;

public class SavedVideoRenameDialogShowListener implements DialogInterface.OnShowListener {

    /**
     * Only the adapter's context is read, to look up resources.
     */
    public final VideoListAdapter adapter;
    public final AlertDialog dialog;

    public SavedVideoRenameDialogShowListener(VideoListAdapter adapter, AlertDialog dialog) {

        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. They exist only once
        // the dialog is shown.
        dialog.getButton(-1).setTextColor(adapter.context.getResources().getColor(R.color.red));
        dialog.getButton(-2).setTextColor(adapter.context.getResources().getColor(R.color.top_bar));
    }

}
