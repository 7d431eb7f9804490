/*
 * Colours the two buttons of the clear-history confirmation dialog when it appears: the positive
 * one red and the negative one in the top-bar colour. Both colours are resolved through the
 * history activity, reached via the click listener's adapter.
 */
package app.adapters;

import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.R;

public class ClearDialogShowListener implements DialogInterface.OnShowListener {

    public final ClearHistoryClickListener clickListener;

    public final androidx.appcompat.app.AlertDialog dialog;

    public ClearDialogShowListener(final ClearHistoryClickListener clickListener, final androidx.appcompat.app.AlertDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton is called in the show callback because the dialog's buttons exist once it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(clickListener.adapter.activity.getResources().getColor(R.color.red));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(clickListener.adapter.activity.getResources().getColor(R.color.top_bar));
    }
}
