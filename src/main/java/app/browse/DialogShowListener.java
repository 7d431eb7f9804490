/*
 * Colours an AlertDialog's buttons when it appears. Acting as the dialog's show listener, onShow
 * sets the positive button to the red colour and the negative to the top_bar colour, both read
 * through the owning BrowseFragment. That fragment must be attached when the dialog shows, because
 * Fragment.getResources needs a context.
 */
package app.browse;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renrano.hdvideo.downloader.R;

public class DialogShowListener implements DialogInterface.OnShowListener {

        public final BrowseFragment owner;
        public final AlertDialog dialog;

    public DialogShowListener(BrowseFragment owner, AlertDialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }

        /**
         * Colours are set on show because an AlertDialog's buttons do not exist before then.
         */
        @Override
        public void onShow(DialogInterface shownDialog) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(owner.getResources().getColor(R.color.red));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(owner.getResources().getColor(R.color.top_bar));
        }


    }
