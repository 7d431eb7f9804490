package app.adapters;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Asks for confirmation before removing one history row. position is the index the row was bound
 * with.
 */
public class ClearHistoryClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;

    public final int position;

    public ClearHistoryClickListener(final HistoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(adapter.activity);
        final AlertController.b_2 params = builder.a;
        params.f = "Ae you sure to clear this History?";
        final DialogInterface.OnClickListener positiveClickListener = new ClearHistoryConfirmListener(this, view);
        params.g = "Remove";
        params.h = positiveClickListener;
        params.i = "Cancel";
        // With no negative listener, Cancel only closes the dialog.
        params.j = null;
        final androidx.appcompat.app.b_2 dialog = builder.a();
        // Button colours are applied once the dialog is shown.
        dialog.setOnShowListener(new ClearDialogShowListener(this, dialog));
        dialog.show();
    }
}
