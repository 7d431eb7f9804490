package app.browse;

import android.content.DialogInterface;

/*
    Closes the dialog it is attached to
 */

public class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * The browser argument is not stored; every button just closes the dialog.
     */
    public DismissDialogListener(BrowseFragment browser) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
