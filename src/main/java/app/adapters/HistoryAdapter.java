/*
 * Shows browsing history as a RecyclerView list that mixes date header rows and entry rows, told
 * apart by the item title. Entry rows read and write the history activity's static selection
 * state. In selection mode a tap toggles an item in HistoryActivity.selectedItems and adjusts
 * selectedCount; otherwise it reopens the URL in a new tab of MainActivity. Each row's delete
 * button starts the ClearHistory listener chain, which ends in removeItem deleting the database
 * row and the list entry.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Model.HistoryItem;
import com.renrano.hdvideo.downloader.R;
import app.database.DatabaseHelper;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; header rows are items titled "Date", and their date is what gets
     * shown.
     */
    public ArrayList<HistoryItem> items;
    /**
     * Supplies the context for dialogs, intents and the database, and handles long clicks on entry
     * rows.
     */
    public HistoryActivity activity;

    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;

        public DateHeaderViewHolder(View view) {
            super(view);
            this.dateView = view.findViewById(R.id.tv_date_header);
        }
    }

    public class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public LinearLayout container;

        public ImageButton deleteButton;

        public TextView titleView;
        public TextView urlView;

        public HistoryItemViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.ll_history_list_item_container);
            this.titleView = view.findViewById(R.id.tv_history_title);
            this.urlView = view.findViewById(R.id.tv_history_url);
            this.deleteButton = view.findViewById(R.id.ib_history_item_delete);
            this.checkBox = view.findViewById(R.id.history_item_check_box);

        }
    }

    /**
     * Keeps the given list itself, so removals made here change the caller's list too.
     */
    public HistoryAdapter(ArrayList<HistoryItem> items, HistoryActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A row whose title is exactly "Date" is a header. The returned view type is the layout id
     * itself, and onCreateViewHolder maps it back to a holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.equals(this.items.get(position).getTitle(), "Date")) {
            return R.layout.history_recycler_view_list_item_date_header;
        }
        return R.layout.history_recycler_view_list_item;
    }

    /**
     * Binds by holder class, not by view type; the listeners created here close over this holder,
     * item and position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The delete button keeps the index position it was bound with.
        final HistoryItem item = this.items.get(position);

        // Header rows only get their date text; the listeners below are attached to entry rows
        // only.
        if (holder instanceof HistoryItemViewHolder) {
            // Selection mode swaps the delete button for a checkbox, and the check state is
            // restored from selectedItems because holders are reused for other rows.
            if (HistoryActivity.selectionMode) {
                ((HistoryItemViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                ((HistoryItemViewHolder) holder).deleteButton.setVisibility(View.GONE);


                if (HistoryActivity.selectedItems.contains(item)) {
                    ((HistoryItemViewHolder) holder).checkBox.setChecked(true);
                } else {
                    ((HistoryItemViewHolder) holder).checkBox.setChecked(false);
                }
            } else {
                ((HistoryItemViewHolder) holder).checkBox.setVisibility(View.GONE);
                ((HistoryItemViewHolder) holder).checkBox.setChecked(false);
                ((HistoryItemViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
            }
            ((HistoryItemViewHolder) holder).titleView.setText(item.getTitle());
            ((HistoryItemViewHolder) holder).urlView.setText(item.getUrl());
            ((HistoryItemViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HistoryActivity.selectionMode) {
                        // The checkbox state decides which way the toggle goes, so the box, the
                        // count and the set always change together.
                        if (((HistoryItemViewHolder) holder).checkBox.isChecked()) {
                            ((HistoryItemViewHolder) holder).checkBox.setChecked(false);
                            HistoryActivity.selectedCount--;
                            HistoryActivity.selectedItems.remove(item);
                        } else {
                            ((HistoryItemViewHolder) holder).checkBox.setChecked(true);
                            HistoryActivity.selectedCount++;
                            HistoryActivity.selectedItems.add(item);
                        }
                        // Called after every toggle so the activity can reflect the new selection
                        // count.
                        activity.updateSelectionTitle();
                    } else {
                        // Outside selection mode the tap opens MainActivity with addNewTab set and
                        // the row's URL, then finishes this history screen so it leaves the back
                        // stack.
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("addNewTab", true);
                        intent.putExtra("url", item.getUrl());
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            });
            ((HistoryItemViewHolder) holder).container.setOnLongClickListener(this.activity);
            ((HistoryItemViewHolder) holder).deleteButton.setOnClickListener(new ClearHistoryClickListener(this, position));

        } else if (holder instanceof DateHeaderViewHolder) {
            ((DateHeaderViewHolder) holder).dateView.setText(item.getDate());
        }
    }

    /**
     * Deletes the database row by item id, then the list entry. An out-of-range position throws before
     * either happens.
     */
    public void removeItem(int position) {
        // Opens a fresh DatabaseHelper on each call and deletes from HistoryTable the row whose
        // _id equals the item's id, passed as a string argument.
        new DatabaseHelper(this.activity).getReadableDatabase().delete("HistoryTable", "_id = ?", new String[]{String.valueOf(this.items.get(position).getId())});
        this.items.remove(position);
        notifyItemRangeRemoved(position, 1);
        int size = this.items.size();
        // Rows after the removed one are rebound so each delete button captures its new index. For
        // 5 items, removing index 1 leaves size 4 and rebinds indexes 1 to 3, a count of 4 - 1 =
        // 3.
        notifyItemRangeChanged(position, size - position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are the layout ids from getItemViewType; any other value yields null, which
        // cannot arise from that method's only two return values.
        if (viewType == R.layout.history_recycler_view_list_item) {
            return new HistoryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_recycler_view_list_item, parent, false));
        } else if (viewType != R.layout.history_recycler_view_list_item_date_header) {
            return null;
        } else {
            return new DateHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_recycler_view_list_item_date_header, parent, false));
        }
    }


}
