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
         * Colours are set on show because an AlertDialog's buttons do not exist before then. -1 is
         * the positive button and -2 the negative one.
         */
        @Override
        public void onShow(DialogInterface shownDialog) {
            dialog.getButton(-1).setTextColor(owner.getResources().getColor(R.color.red));
            dialog.getButton(-2).setTextColor(owner.getResources().getColor(R.color.top_bar));
        }


    }
