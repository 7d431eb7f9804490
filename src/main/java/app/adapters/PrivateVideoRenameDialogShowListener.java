/*
 * Colours the rename dialog's positive and negative buttons once it is shown, resolving the
 * colours through the adapter's context.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.R;

public class PrivateVideoRenameDialogShowListener implements DialogInterface.OnShowListener {
    public final VideoFilesAdapter adapter;
    public final AlertDialog dialog;

    public PrivateVideoRenameDialogShowListener(VideoFilesAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    /**
     * -1 is the positive button and is coloured red; -2 is the negative button. Colours are set on
     * show because the buttons are only available then.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        (this.dialog).getButton(-1).setTextColor(adapter.context.getResources().getColor(R.color.red));
        // The neutral button, if any, keeps its styled colour.
        dialog.getButton(-2).setTextColor(adapter.context.getResources().getColor(R.color.top_bar));
    }
}
