/*
 * Handles a tap on a history row's delete button by asking for confirmation before anything is
 * removed. It builds an AlertDialog on the history activity with Remove and Cancel buttons. Remove
 * goes to ClearHistoryConfirmListener, which removes the stored position, and
 * ClearDialogShowListener colours the buttons when the dialog is shown.
 */
package app.adapters;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ClearHistoryClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;

    public final int position;

    public ClearHistoryClickListener(final HistoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("Are you sure to clear this History?");
        final DialogInterface.OnClickListener positiveClickListener = new ClearHistoryConfirmListener(this, view);
        builder.setPositiveButton("Remove", positiveClickListener);
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton("Cancel", null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ClearDialogShowListener(this, dialog));
        dialog.show();
    }
}
