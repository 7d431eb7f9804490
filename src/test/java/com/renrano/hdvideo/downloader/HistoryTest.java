/*
 * Tests HistoryActivity over rows inserted straight into HistoryTable with DatabaseHelper, so
 * their times and order are fixed. The activity's list holds a "Date" header item before each
 * day's rows, with the newest day and newest row first. row() lays the RecyclerView out tall
 * enough that every position has a bound view. The checks cover opening history from both browser
 * menus, opening a row in a new tab, single and multiple deletes with their confirms, clearing
 * today or everything, and the empty state.
 */
package com.renrano.hdvideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Model.HistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.browse.BrowseFragment;
import app.database.DatabaseHelper;

/** The history screen over rows that browsing recorded (HistoryTable, as BrowserTab writes it). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /** Tabs and selection state are static in the app: each test starts as a fresh process would. */
    @Before
    public void freshProcess() {
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        HistoryActivity.selectionMode = false;
        // The set is cleared in place; a leftover selection would change the counts shown in the
        // action-mode title.
        HistoryActivity.selectedItems.clear();
        HistoryActivity.selectedCount = 0;
    }

    /** Local midnight today: rows just before it are yesterday's, rows after it today's. */
    static long startOfToday() {
        // Uses the default calendar and time zone; only the time-of-day fields are zeroed, so the
        // date stays today's.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** One visited page, inserted as BrowserTab.recordHistory inserts it. */
    static void visited(String title, String url, long time) {
        // The keys must match the columns DatabaseHelper creates; _id is left to the database, and
        // tableUrls orders by it.
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("timeInMilliSeconds", time);
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().insert("HistoryTable", null, values);
        helper.close();
    }

    /** Two days of browsing: one page yesterday (30 min before midnight), two today. */
    static void browseTwoDays() {
        long midnight = startOfToday();
        // Example: midnight minus 30 minutes lands yesterday and midnight plus 30 minutes today.
        // The max() keeps "Last page" at least a minute after "Early page" even just after
        // midnight, so today's order is fixed.
        visited("Old page", "https://old.example/", midnight - 30 * 60 * 1000);
        visited("Early page", "https://early.example/", midnight + 30 * 60 * 1000);
        visited("Last page", "https://last.example/", Math.max(System.currentTimeMillis(), midnight + 31 * 60 * 1000));
    }

    static List<String> tableUrls() {
        List<String> urls = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Ordered by _id, that is insertion order, so the expected lists read oldest first, the
        // reverse of the screen.
        Cursor c = helper.getReadableDatabase().query("HistoryTable", new String[]{"url"}, null, null, null, null, "_id");
        while (c.moveToNext()) urls.add(c.getString(0));
        c.close();
        helper.close();
        return urls;
    }

    static List<String> listTitles(HistoryActivity activity) {
        List<String> titles = new ArrayList<>();
        for (HistoryItem item : activity.historyItems) titles.add(item.getTitle());
        return titles;
    }

    static void idle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static HistoryActivity openHistory() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The view bound to adapter position i (laid out by the running activity). */
    static View row(HistoryActivity activity, int i) {
        RecyclerView rv = activity.findViewById(R.id.rv_history);
        // At 1080 by 4000 all five items fit, so each position has a view holder; a position that
        // was not laid out would have none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static void confirm(String button) {
        // The latest dialog must be showing, and its positive button's label tells the single-row
        // confirm ("Remove") from the selection confirm ("Clear").
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(button, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void browserMenuOpensHistoryWithDateHeadersAndARowOpensInANewTab() {
        browseTwoDays();
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity is built first so that its home grid and the grid's menu button exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        BrowseFragment.homePageLayout.findViewById(R.id.ib_home_page_menu).performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the History item, as a tap on it would call
        // it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.nav_browser_history));
        idle();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // Opening history finishes the browser activity.
        assertTrue(main.isFinishing());

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        idle();
        // Positions 0 and 3 are the headers for today and yesterday, and today's rows come newest
        // first.
        assertEquals(List.of("Date", "Last page", "Early page", "Date", "Old page"), listTitles(activity));
        // Each header shows the date of the item that follows it.
        assertEquals(activity.historyItems.get(1).getDate(), ((TextView) row(activity, 0).findViewById(R.id.tv_date_header)).getText().toString());
        assertEquals(activity.historyItems.get(4).getDate(), ((TextView) row(activity, 3).findViewById(R.id.tv_date_header)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.history_empty_view_container).getVisibility());

        View early = row(activity, 2);
        assertEquals("https://early.example/", ((TextView) early.findViewById(R.id.tv_history_url)).getText().toString());
        // Tapping a row starts MainActivity with its URL and finishes history.
        early.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // browserTabs is static and still holds the first MainActivity's tabs, so the count is
        // taken before the new activity reads the intent.
        int tabs = MainActivity.browserTabs.size();
        Robolectric.buildActivity(MainActivity.class, open).setup();
        idle();
        // The URL opens in one extra tab, which becomes current.
        assertEquals(tabs + 1, MainActivity.browserTabs.size());
        assertEquals("https://early.example/", shadowOf(BrowseFragment.currentWebView).getLastLoadedUrl());
    }

    @Test
    public void offlineBothBrowserMenusStillOpenHistory() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the browser must still offer history.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The side menu is checked first, then the home grid's popup menu.
        shadowOf(main).clickMenuItem(R.id.nav_browser_history);
        assertEquals(HistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        BrowseFragment.homePageLayout.findViewById(R.id.ib_home_page_menu).performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.nav_browser_history));
        assertEquals(HistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyHistoryShowsTheEmptyViewAndUpOrBackReturnsToTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        HistoryActivity activity = openHistory();
        assertTrue(activity.historyItems.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_empty_view_container).getVisibility());
        // With nothing to select, selection mode is refused with a toast and no action mode
        // starts.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.nav_history_selection_mode));
        assertEquals("No History available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.actionMode);

        // Back and up both start MainActivity and finish history, rather than only finishing.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        HistoryActivity up = openHistory();
        up.onSupportNavigateUp();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(up.isFinishing());
    }

    @Test
    public void rowDeleteButtonRemovesThatRowAfterTheConfirm() {
        browseTwoDays();
        HistoryActivity activity = openHistory();
        // Position 1 is "Last page", and its delete button asks before removing anything.
        row(activity, 1).findViewById(R.id.ib_history_item_delete).performClick();
        idle();
        confirm("Remove");
        // The table keeps the other two rows in insertion order, and today's header stays because
        // "Early page" is still there.
        assertEquals(List.of("https://old.example/", "https://early.example/"), tableUrls());
        assertEquals(List.of("Date", "Early page", "Date", "Old page"), listTitles(activity));
        // The rows bound below it were rebound: the next delete removes the row it shows.
        row(activity, 1).findViewById(R.id.ib_history_item_delete).performClick();
        idle();
        confirm("Remove");
        assertEquals(List.of("https://old.example/"), tableUrls());
    }

    @Test
    public void selectionModeCountsTickedRowsAndDeletesThem() {
        browseTwoDays();
        HistoryActivity activity = openHistory();
        // A long press enters selection mode without ticking the pressed row, so the count starts
        // at 0.
        row(activity, 1).performLongClick();
        idle();
        assertTrue(HistoryActivity.selectionMode);
        assertEquals("0 Selected", activity.actionMode.getTitle().toString());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.history_item_check_box).getVisibility());

        // Select all ticks the three history rows, not the two date headers; again clears.
        activity.actionMode.getMenu().performIdentifierAction(R.id.nav_action_completed_download_select_all, 0);
        assertEquals("3 Selected", activity.actionMode.getTitle().toString());
        activity.actionMode.getMenu().performIdentifierAction(R.id.nav_action_completed_download_select_all, 0);
        assertEquals("0 Selected", activity.actionMode.getTitle().toString());

        // Deleting with nothing ticked only shows a toast.
        activity.actionMode.getMenu().performIdentifierAction(R.id.nav_action_completed_download_delete, 0);
        assertEquals("Please, select some items first to delete", ShadowToast.getTextOfLatestToast());

        // Positions 1 and 4 are "Last page" and "Old page", and each tap toggles that row's tick.
        row(activity, 1).performClick();
        row(activity, 4).performClick();
        assertEquals("2 Selected", activity.actionMode.getTitle().toString());
        activity.actionMode.getMenu().performIdentifierAction(R.id.nav_action_completed_download_delete, 0);
        idle();
        confirm("Clear");
        assertEquals(List.of("https://early.example/"), tableUrls());
        // Yesterday's header went with its only row.
        assertEquals(List.of("Date", "Early page"), listTitles(activity));
        // Deleting ends selection mode, drops the action mode and empties the static selection.
        assertFalse(HistoryActivity.selectionMode);
        assertEquals(null, activity.actionMode);
        assertTrue(HistoryActivity.selectedItems.isEmpty());
    }

    @Test
    public void clearTodayKeepsEarlierDaysAndClearAllEmptiesTheList() {
        browseTwoDays();
        HistoryActivity activity = openHistory();
        // Clear today asks nothing: both of today's rows go at once, along with their header.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.nav_history_clear_today_history));
        assertEquals("Today's History Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("https://old.example/"), tableUrls());
        assertEquals(List.of("Date", "Old page"), listTitles(activity));
        // A second clear today finds no rows and says so.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.nav_history_clear_today_history));
        assertEquals("No History Today", ShadowToast.getTextOfLatestToast());

        // Clear all asks first, with a "Remove" confirm.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.nav_history_clear_all_history));
        idle();
        confirm("Remove");
        assertTrue(tableUrls().isEmpty());
        assertTrue(activity.historyItems.isEmpty());
        // With the list empty, the empty view shows again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_empty_view_container).getVisibility());
    }
}
