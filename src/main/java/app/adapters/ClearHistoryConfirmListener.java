/*
 * Runs when Remove is confirmed. It removes the row at the click listener's stored position
 * through the adapter, which deletes it from the database and the list, then shows a toast using
 * the tapped view's context.
 */
package app.adapters;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {

    public final ClearHistoryClickListener clickListener;

    public final View view;

    public ClearHistoryConfirmListener(final ClearHistoryClickListener clickListener, final View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            clickListener.adapter.removeItem(clickListener.position);
            Toast.makeText(view.getContext(), "History clear Successfully..", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failure during removal is only printed, and no toast appears.
            e.printStackTrace();
        }
    }
}
