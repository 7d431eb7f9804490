/*
 * Handles a long press on a site row by asking for confirmation and then removing that row's
 * title, icon key and URL from SiteListAdapter's three parallel lists at the same index. After
 * removal it saves the three lists through the adapter's storage and refreshes the adapter. The
 * lowest positions and the last position are protected: on API R and above, positions 0 to 4 are
 * refused, and below it positions 0 to 5. The long press is consumed whether or not a dialog is
 * shown.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renrano.hdvideo.downloader.R;

public class RemoveLongClickListener implements View.OnLongClickListener {
    public final SiteListAdapter adapter;
    public final int position;
    /**
     * The last index captured when the row was bound; the row at that index is never removed.
     */
    public final int lastPosition;

    public RemoveLongClickListener(SiteListAdapter adapter, final int position, int lastPosition) {
        this.adapter = adapter;
        this.position = position;
        this.lastPosition = lastPosition;

    }

    @Override
    public boolean onLongClick(final View view) {
        AlertDialog dialog;

        AlertDialog.Builder message;
        // The guard is one higher on older versions, where SiteListAdapter seeds six default sites
        // instead of five. For example, with lastPosition 8 on API R, position 4 or 8 shows the
        // refusal toast and position 5 opens the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (position > 4 && lastPosition != position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                message = builder.setMessage("Do you want to Remove this file?");
                message.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {
                        // All three lists drop the same index so their entries stay aligned; the
                        // index is the one captured at bind time.
                        adapter.iconKeys.remove(position);
                        adapter.titles.remove(position);
                        adapter.urls.remove(position);
                        // Saving the three lists replaces only their keys in the preference file.
                        adapter.storage.saveList("getTitle", adapter.titles);
                        // These keys match the ones SiteListAdapter saves on every bind, so the
                        // removal survives the next load.
                        adapter.storage.saveList("getBitmap", adapter.iconKeys);
                        adapter.storage.saveList("getArray", adapter.urls);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(view.getContext(), "Site Remove Successfully..", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("Cancel", null);
                dialog = message.create();
                final AlertDialog finalDialog = dialog;
                // Dialog buttons exist only after the dialog is shown, so their colours are set in
                // the show callback; -1 is the positive button and -2 the negative one.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        finalDialog.getButton(-1).setTextColor(view.getContext().getResources().getColor(R.color.red));
                        finalDialog.getButton(-2).setTextColor(view.getContext().getResources().getColor(R.color.top_bar));
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(view.getContext(), "This item not remove", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (position > 5 && lastPosition != position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                message = builder.setMessage("Do you want to Remove this file?");
                message.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {
                        // On older versions an exception during removal or saving is printed and
                        // swallowed, so the success toast is skipped and the dialog just closes.
                        try {
                            adapter.iconKeys.remove(position);
                            adapter.titles.remove(position);
                            adapter.urls.remove(position);
                                adapter.storage.saveList("getTitle", adapter.titles);
                            adapter.storage.saveList("getBitmap", adapter.iconKeys);
                            adapter.storage.saveList("getArray", adapter.urls);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(view.getContext(), "Site Remove Successfully..", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }).setNegativeButton("Cancel", null);
                dialog = message.create();
                final AlertDialog finalDialog = dialog;
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        finalDialog.getButton(-1).setTextColor(view.getContext().getResources().getColor(R.color.red));
                        finalDialog.getButton(-2).setTextColor(view.getContext().getResources().getColor(R.color.top_bar));
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(view.getContext(), "This item not remove", Toast.LENGTH_SHORT).show();
            }
        }

        // Returning true consumes the long press in every case, so no plain click follows it.
        return true;
    }
}
