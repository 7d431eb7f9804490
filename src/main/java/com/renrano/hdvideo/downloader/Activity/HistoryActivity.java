/*
 * Lists browsing history from the SQLite table HistoryTable in a RecyclerView, with a native ad
 * slot, and lets the user delete selected rows, today's rows or all rows. onCreate reads every row
 * into historyItems in reverse cursor order and inserts a header item titled "Date" whenever the
 * formatted day changes. Header items are recognised throughout the class by that title alone. Row
 * selection runs through a contextual ActionMode that this activity serves as callback for. It is
 * started by a long click or a menu entry, and its state lives in static fields that
 * onDestroyActionMode resets. Each delete path changes the database first and then edits
 * historyItems in place and notifies the adapter, rather than re-querying.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Model.HistoryItem;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.HistoryAdListener;
import app.listener.HistoryAdFailedListener;

import app.adapters.HistoryAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import app.core.AppConfig;
import app.database.DatabaseHelper;

/**
 * Acts as its own ActionMode callback for the selection action bar and as a long-click listener
 * that starts selection mode.
 */
@SuppressLint("WrongConstant")
public class HistoryActivity extends AppCompatActivity implements ActionMode.Callback, View.OnLongClickListener {
    /**
     * The rows picked in selection mode. Being static, they outlive any single activity instance
     * until onDestroyActionMode clears them. Deletion removes them from historyItems with
     * ArrayList.remove(Object), which matches by equals.
     */
    public static ArrayList<HistoryItem> selectedItems = new ArrayList<>();
    /**
     * Count shown in the action mode title. It is kept separately from selectedItems.size():
     * select-all sets it from that size, and onDestroyActionMode resets it to 0.
     */
    public static int selectedCount = 0;
    /**
     * True from startSelectionMode until onDestroyActionMode.
     */
    public static boolean selectionMode = false;
    public ActionMode actionMode;
    public RelativeLayout emptyViewContainer;
    public ArrayList<HistoryItem> historyItems;
    public HistoryAdapter historyAdapter;
    public RecyclerView recyclerView;

    public String tag = "HistActivity";

    /**
     * delete with a null where clause removes every row and returns how many went. With zero
     * deleted, only a toast is shown and the list is left untouched. Otherwise the in-memory list
     * is cleared to match and the adapter is refreshed.
     */
    public static void clearAllHistory(HistoryActivity activity) {
        int deletedRows = new DatabaseHelper(activity).getReadableDatabase().delete("HistoryTable", null, null);
        if (deletedRows == 0) {
            Toast.makeText(activity, "No History", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "All History clear Successfully..", Toast.LENGTH_SHORT).show();
        activity.historyItems.clear();
        activity.historyAdapter.notifyDataSetChanged();
        // The list was just cleared, so this branch is always taken here; it shows the empty view
        // unless it is already on screen.
        if (activity.historyItems.isEmpty() || activity.historyItems == null) {
            if (activity.emptyViewContainer.isShown()) {
                return;
            }
            activity.emptyViewContainer.setVisibility(View.VISIBLE);
            return;
        }
        activity.emptyViewContainer.setVisibility(View.GONE);
    }

    public FrameLayout googleAdContainer;
    public TextView adsSpaceView;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        YandexMetrica.reportEvent("oncreate_HISTORY_act");

        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; ++i) {
            ste[i].toString();
        }
        this.recyclerView = findViewById(R.id.rv_history);
        this.emptyViewContainer = findViewById(R.id.history_empty_view_container);

        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color:
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        View decor = getWindow().getDecorView();


        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        adsSpaceView = findViewById(R.id.text_view_for_ads_space);
        googleAdContainer = findViewById(R.id.frame_layout_google);
        // Both branches leave the Google container hidden and the placeholder text visible. Only
        // when a network is available is a native ad requested, with this activity handed to both
        // the success and failure listeners. Any exception while building or loading the request
        // is swallowed.
        if (AppConfig.isNetworkAvailable(this)) {

            googleAdContainer.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);

            // Build the native ad loader and request an ad; failures are ignored
            try {
                String adUnitId = AppConfig.nativeBannerAdUnit;
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnitId);
                HistoryAdListener nativeAdListener = new HistoryAdListener(this);
                adLoaderBuilder.forNativeAd(nativeAdListener);
                HistoryAdFailedListener adListener = new HistoryAdFailedListener(this);
                adLoaderBuilder.withAdListener(adListener);
                AdLoader adLoader;
                adLoader = adLoaderBuilder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                AdRequest adRequest = requestBuilder.build();
                adLoader.loadAd(adRequest);
            } catch (Exception ignored) {
            }

        } else {
            googleAdContainer.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);
        }

        // Passing the same flag as value and mask turns on the up arrow and leaves the other
        // display options as they were.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Browsing History");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.historyItems = new ArrayList<>();
        // No selection or ORDER BY, so every row comes back in the table's query order. The loop
        // below walks from moveToLast to the first row, reversing that order.
        Cursor cursor = new DatabaseHelper(this).getReadableDatabase().query("HistoryTable", new String[]{"_id", "title", "url", "timeInMilliSeconds"}, null, null, null, null, null);
        int idColumn = cursor.getColumnIndex("_id");
        int titleColumn = cursor.getColumnIndex("title");
        int urlColumn = cursor.getColumnIndex("url");
        int timeColumn = cursor.getColumnIndex("timeInMilliSeconds");
        // Day format used both for header labels and for each row's date; it uses the default
        // locale and time zone. The clear-today branch formats with the same pattern to match rows
        // by date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String currentHeaderDate = null;
        if (cursor.moveToLast()) {
            do {
                int id = cursor.getInt(idColumn);
                String title = cursor.getString(titleColumn);
                String url = cursor.getString(urlColumn);
                String date = simpleDateFormat.format(Long.valueOf(cursor.getLong(timeColumn)));
                // A header is added before the first row and before every row whose day differs
                // from the previous one. For example, rows on days A, A, B give: header A, row,
                // row, header B, row. Headers get id 0 and the title "Date". A page actually
                // titled "Date" would be treated as a header elsewhere in this class.
                if (currentHeaderDate == null || !TextUtils.equals(currentHeaderDate, date)) {
                    this.historyItems.add(new HistoryItem(0, "Date", "Date", date));
                    System.out.println("currentHeaderDate = " + date);
                    currentHeaderDate = date;
                }
                this.historyItems.add(new HistoryItem(id, title, url, date));
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        this.recyclerView.setHasFixedSize(true);
        this.historyAdapter = new HistoryAdapter(this.historyItems, this);
        this.recyclerView.setAdapter(this.historyAdapter);

        // With no rows at all the empty view is shown; otherwise it is hidden.
        if (this.historyItems.isEmpty() || this.historyItems == null) {
            if (!this.emptyViewContainer.isShown()) {
                this.emptyViewContainer.setVisibility(View.VISIBLE);
            }
        } else {
            this.emptyViewContainer.setVisibility(View.GONE);
        }
        MyApplication.analytics.logEvent("oncreate_HistAct", MyApplication.analyticsParams);

    }

    /**
     * Binds the native ad's headline, body, call-to-action text and icon into views found in
     * adView.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // adView's layout must contain these four ids, with headline and body as TextViews, call
        // to action as a Button and icon as an ImageView, to match the casts below.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // With no icon the view becomes INVISIBLE rather than GONE, so its space in the layout is
        // kept.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
// Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Up navigation always starts MainActivity and closes this screen, instead of relying on a
     * declared parent. The super result is still returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        return super.onSupportNavigateUp();
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        startSelectionMode();
        return true;
    }

    /**
     * startActionMode(this) calls onCreateActionMode to inflate the delete and select-all menu.
     * notifyDataSetChanged only schedules a rebind, so setting selectionMode on the next line
     * still happens before rows are redrawn.
     */
    public final void startSelectionMode() {
        this.actionMode = startActionMode(this);
        this.actionMode.setTitle("0 Selected");
        this.historyAdapter.notifyDataSetChanged();
        selectionMode = true;
    }

    /**
     * actionMode is null outside selection mode, since onDestroyActionMode clears it, so the title
     * is only updated while the bar exists. For example, selectedCount 3 gives "3 Selected".
     */
    public void updateSelectionTitle() {
        ActionMode currentMode = this.actionMode;
        if (currentMode != null) {
            currentMode.setTitle(selectedCount + " Selected");
        }
    }

    /**
     * Back does not call super. Like up navigation, it opens MainActivity and finishes this
     * activity.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override // android.view.ActionMode.Callback
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.action_mode_completed_downloads, menu);
        return true;
    }

    /**
     * Returning false tells the framework the menu was not changed.
     */
    @Override // android.view.ActionMode.Callback
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * Handles the action bar's delete and select-all items, and always returns false.
     */
    @Override // android.view.ActionMode.Callback
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        int size;
        switch (item.getItemId()) {
            case R.id.nav_action_completed_download_delete:
                // With nothing selected only a toast is shown; the action mode stays open.
                if (selectedItems.isEmpty()) {
                    Toast.makeText(this, "Please, select some items first to delete", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Are you sure to clear this History?");
                    builder.setPositiveButton("Clear",
                            new DialogInterface.OnClickListener() {

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Each selected row is deleted from HistoryTable by its _id and
                                // removed from the in-memory list. This must finish before
                                // mode.finish(), because onDestroyActionMode clears selectedItems.
                                Iterator<HistoryItem> it = HistoryActivity.selectedItems.iterator();
                                while (it.hasNext()) {
                                    HistoryItem next = it.next();
                                    new DatabaseHelper(HistoryActivity.this).getReadableDatabase().delete("HistoryTable", "_id = ?", new String[]{String.valueOf(next.getId())});
                                    HistoryActivity.this.historyItems.remove(next);
                                }
                                // A date header with no row left under it goes too, so deleting
                                // every row empties the list.
                                ArrayList<HistoryItem> items = HistoryActivity.this.historyItems;
                                // Walks backwards so removing index row never shifts an index
                                // still to be visited. A header goes if it is the last item or the
                                // next item is also a header. For example, [H1, r1, H2] after r2
                                // was deleted loses H2 and keeps H1.
                                for (int row = items.size() - 1; row >= 0; row--) {
                                    boolean header = TextUtils.equals(items.get(row).getTitle(), "Date");
                                    if (header && (row + 1 == items.size() || TextUtils.equals(items.get(row + 1).getTitle(), "Date"))) {
                                        items.remove(row);
                                    }
                                }
                                // Ending the mode runs onDestroyActionMode, which resets the
                                // selection state and shows the empty view once the list is empty.
                                mode.finish();
                                HistoryActivity.this.historyAdapter.notifyDataSetChanged();
                                Toast.makeText(HistoryActivity.this, "History clear Successfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    final AlertDialog alertDialog = builder.create();
                    // The dialog buttons exist only once the dialog is shown, so their colours are
                    // set in the show listener.
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override // android.content.DialogInterface.OnShowListener
                        public void onShow(DialogInterface dialogInterface) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(HistoryActivity.this.getResources().getColor(R.color.red));
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(HistoryActivity.this.getResources().getColor(R.color.top_bar));
                        }
                    });
                    alertDialog.show();
                    break;
                }
            case R.id.nav_action_completed_download_select_all:
                // Only non-header rows count as selectable.
                ArrayList<HistoryItem> historyRows = new ArrayList<>();
                for (HistoryItem historyItem : this.historyItems) {
                    if (!TextUtils.equals(historyItem.getTitle(), "Date")) {
                        historyRows.add(historyItem);
                    }
                }
                // Select-all toggles by comparing sizes only. With 3 rows and 3 selected it clears
                // the selection, so the count becomes 0. With 1 of 3 selected it selects all 3, so
                // the count becomes 3.
                if (selectedItems.size() == historyRows.size()) {
                    selectedItems.clear();
                    size = selectedItems.size();
                } else {
                    selectedItems.clear();
                    selectedItems.addAll(historyRows);
                    size = selectedItems.size();
                }
                selectedCount = size;
                updateSelectionTitle();
                this.historyAdapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    /**
     * Runs whether the mode is closed by the user or by mode.finish() after a delete. It clears
     * all static selection state and redraws rows. It only ever shows the empty view and never
     * hides it.
     */
    @Override // android.view.ActionMode.Callback
    public void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
        selectionMode = false;
        selectedItems.clear();
        selectedCount = 0;
        this.historyAdapter.notifyDataSetChanged();
        if (this.historyItems.isEmpty()) {
            this.emptyViewContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(this).inflate(R.menu.history_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Toast toast;
        switch (menuItem.getItemId()) {
            case R.id.nav_history_clear_all_history:
                // size() counts header items too; any remaining header means a non-zero size.
                if (this.historyItems.size() == 0) {
                    toast = Toast.makeText(this, "No History available", Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Are you sure to clear All History?");
                    builder.setPositiveButton("Remove",
                            new DialogInterface.OnClickListener() {

                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // The confirmed clear goes through clearAllHistory, which updates
                                // both the table and the list; any exception is only printed.
                                HistoryActivity.clearAllHistory(HistoryActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override // android.content.DialogInterface.OnShowListener
                        public void onShow(DialogInterface dialogInterface) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(HistoryActivity.this.getResources().getColor(R.color.red));
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(HistoryActivity.this.getResources().getColor(R.color.top_bar));
                        }
                    });
                    alertDialog.show();
                    break;
                }
            // SQLite's date(seconds, 'unixepoch', 'localtime') gives the local yyyy-MM-dd date of
            // the stored milliseconds divided by 1000, the same time zone todayDate is formatted
            // in.
            case R.id.nav_history_clear_today_history:
                SQLiteDatabase readableDatabase = new DatabaseHelper(this).getReadableDatabase();
                // yyyy-MM-dd matches the text form returned by SQLite's date() in the where
                // clause. delete returns the number of rows removed, and zero means nothing was
                // stored today.
                String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
                if (readableDatabase.delete("HistoryTable", "date(timeInMilliSeconds/1000, 'unixepoch', 'localtime') =?", new String[]{todayDate}) == 0) {
                    toast = Toast.makeText(this, "No History Today", Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                } else {
                    // List items carry their date in the display format used in onCreate
                    String todayDisplayDate = new SimpleDateFormat("MMM dd, yyyy").format(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
                    // Drops every in-memory item whose date string equals today's display date, so
                    // the list matches the rows just deleted from the table.
                    Iterator<HistoryItem> it = this.historyItems.iterator();
                    while (it.hasNext()) {
                        HistoryItem next = it.next();
                        if (TextUtils.equals(next.getDate(), todayDisplayDate)) {
                            it.remove();
                        }
                    }
                    this.historyAdapter.notifyDataSetChanged();
                    Toast.makeText(this, "Today's History Cleared", Toast.LENGTH_SHORT).show();
                    // After the removal the empty view is shown if nothing is left, and hidden
                    // otherwise.
                    if (this.historyItems.isEmpty() || this.historyItems == null) {
                        if (this.emptyViewContainer.isShown()) {
                            break;
                        } else {
                            this.emptyViewContainer.setVisibility(View.VISIBLE);
                            break;
                        }
                    } else {
                        this.emptyViewContainer.setVisibility(View.GONE);
                        break;
                    }
                }
            // Selection mode is only offered when the list has items, headers included.
            case R.id.nav_history_selection_mode:
                if (this.historyItems.size() == 0) {
                    toast = Toast.makeText(this, "No History available", Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                } else {
                    startSelectionMode();
                    break;
                }
        }
        // Every item, handled or not, falls through to the superclass result.
        return super.onOptionsItemSelected(menuItem);
    }
}
