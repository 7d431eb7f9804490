/*
 * Robolectric tests for the settings screen, the help pager, the exit and rate dialogs, the
 * storage-permission flow and Main_Acty. freshProcess resets the statics that MainActivity and the
 * rate dialog read, so each test starts as a new run. browser builds MainActivity on its home page
 * and clears the queued started intents, so next returns only intents caused by the test's own
 * taps. tap idles twice after a click, because many actions run after a delay and then wait on an
 * ad callback.
 */
package com.renrano.hdvideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.renrano.hdvideo.downloader.Activity.Help_Activity;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.browse.BrowseFragment;
import app.core.RateDialog;

/** Settings, help pages, the exit and rate dialogs, the storage permission flow and Main_Acty. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDialogsTest {
    /**
     * The two permissions in the order MainActivity requests them.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /** A new process: no tabs yet, the rate dialog not yet shown this run. */
    @Before
    public void freshProcess() {
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        // The rate dialog sets this flag whenever it is answered, so without the reset one test
        // would block another.
        MyApplication.rateDialogAnswered = false;
    }

    static void idle() {
        // Each call advances the main looper clock by 300 ms.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The browser on its home page, as the splash leaves the user. */
    static MainActivity browser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The launch itself may start activities; clearing the queue keeps them from answering
        // next.
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /** Taps a view whose action runs at the end of its 200 ms fade-in, then lets the no-fill ad answer. */
    static void tap(View view) {
        view.performClick();
        // Two idles give 600 ms in all: enough for the 200 ms fade-in and then the ad's no-fill
        // answer.
        idle();
        idle();
    }

    static Intent next() {
        // Pops the oldest intent the application started that has not yet been read.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void homePageSettingReachesTheRunningBrowser() {
        MainActivity main = browser();
        // homePageLayout is a static of BrowseFragment, set once the home page is shown.
        tap(BrowseFragment.homePageLayout.findViewById(R.id.ib_home_page_settings));
        Intent settings = next();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        EditTextPreference home = (EditTextPreference) fragment.findPreference("HomePageKey");
        // The preference list binds rows only after layout, so it is measured and laid out before
        // its first row is clicked.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the home-page preference; clicking it opens its edit dialog.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        home.getEditText().setText("https://start.example/");
        ((android.app.AlertDialog) home.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The saved value reaches the running browser's static homeUrl, and main stays open.
        assertEquals("https://start.example/", BrowseFragment.homeUrl);
        assertFalse(main.isFinishing());
    }

    @Test
    public void helpPagesMoveOnWithMatchingCaptionsAndFinish() {
        browser();
        // The help button sits in the main layout, so it is found through the root view.
        tap(BrowseFragment.homePageLayout.getRootView().findViewById(R.id.txt_down));
        Intent help = next();
        assertEquals(Help_Activity.class.getName(), help.getComponent().getClassName());
        Help_Activity activity = Robolectric.buildActivity(Help_Activity.class, help).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.myimagepager);
        TextView caption = activity.imageText;
        // Five pages, and the indicator's first child holds one dot per page.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((ViewGroup) ((ViewGroup) activity.dotsIndicator).getChildAt(0)).getChildCount());
        String[] captions = {"Go to Website", "Play the Video", "Click the download Button", "Start Downloading", "Why not YouTube?"};
        assertEquals(captions[0], caption.getText().toString());
        // Each Next moves one page and updates the caption; after the loop the pager is on the
        // last page (index 4).
        for (int page = 1; page < 5; page++) {
            tap(activity.nextButton);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(captions[page], caption.getText().toString());
        }
        assertEquals("GOT IT", activity.nextButton.getText().toString());
        // A swipe back shows that page's caption too.
        pager.setCurrentItem(1);
        assertEquals(captions[1], caption.getText().toString());
        pager.setCurrentItem(4);
        // On the last page the button reads GOT IT and finishes the activity.
        tap(activity.nextButton);
        assertTrue(activity.isFinishing());

        // A fresh instance checks that the close icon finishes it from the first page.
        Help_Activity closed = Robolectric.buildActivity(Help_Activity.class, help).setup().get();
        closed.findViewById(R.id.ic_close).performClick();
        assertTrue(closed.isFinishing());
    }

    /** Back on the browser home shows the exit dialog; returns it. */
    static Dialog exitDialog(MainActivity main) {
        // Back on the browser home shows the same exitDialog instance each time.
        main.onBackPressed();
        idle();
        assertTrue(main.exitDialog.isShowing());
        return main.exitDialog;
    }

    @Test
    public void exitDialogExitsCancelsAndOpensTheStore() {
        MainActivity main = browser();
        Dialog dialog = exitDialog(main);
        // Cancel asks for an interstitial, which does not fill: the dialog still closes.
        tap(dialog.findViewById(R.id.btn_cancle));
        assertFalse(dialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(exitDialog(main).findViewById(R.id.btn_rate_us));
        // Rate us tries the store app first, through a market URI.
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), next().getData());
        assertFalse(dialog.isShowing());
        // Without a store app, the store's web page opens instead.
        shadowOf(app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app().getPackageName()));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        tap(exitDialog(main).findViewById(R.id.btn_rate_us));
        assertEquals(web.getData(), next().getData());

        tap(exitDialog(main).findViewById(R.id.btn_exit));
        assertFalse(dialog.isShowing());
        // Exit closes the dialog and finishes the activity.
        assertTrue(main.isFinishing());
        // Four showings, one banner.
        assertEquals(1, main.bannerLayout.getChildCount());
    }

    @Test
    public void rateDialogClosesSharesAndRatesOnce() {
        // Main_Acty only serves as a host activity for the dialog.
        Activity activity = Robolectric.buildActivity(Main_Acty.class).setup().get();
        RateDialog.showRateDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.ic_close));
        assertFalse(dialog.isShowing());
        // Shown this run: the callers' gate keeps it away until the next run.
        assertTrue(MyApplication.rateDialogAnswered);

        // Cleared by hand to show the dialog again within the same run.
        MyApplication.rateDialogAnswered = false;
        RateDialog.showRateDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_share));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the app's store page for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app().getPackageName()));
        assertFalse(dialog.isShowing());
        assertTrue(MyApplication.rateDialogAnswered);

        MyApplication.rateDialogAnswered = false;
        RateDialog.showRateDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        // Nothing has been stored before the user rates.
        assertFalse(activity.getSharedPreferences("mypref", 0).getBoolean("rate_pref", false));
        tap(dialog.findViewById(R.id.btn_ratenow));
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), next().getData());
        assertFalse(dialog.isShowing());
        // Rated: the callers never show it again.
        assertTrue(activity.getSharedPreferences("mypref", 0).getBoolean("rate_pref", false));
        assertEquals("Thanks for good Rating..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionAnswers() {
        MainActivity main = browser();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // MainActivity asks with request code 1 at startup, WRITE first and READ second.
        assertEquals(1, asked.requestCode);
        assertEquals(WRITE, asked.requestedPermissions[0]);
        assertEquals(READ, asked.requestedPermissions[1]);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        main.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Permission granted Successfully", ShadowToast.getTextOfLatestToast());

        // Denied once: the rationale, whose button asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        main.onRequestPermissionsResult(1, asked.requestedPermissions, denied);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(rationale.isShowing());
        // A new request object shows its button asked again.
        assertNotSame(asked, shadow.getLastRequestedPermission());

        // Denied for good: the settings dialog opens the app's settings screen; coming back asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        main.onRequestPermissionsResult(1, asked.requestedPermissions, denied);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(rationale, settings);
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals(Uri.fromParts("package", app().getPackageName(), null), opened.intent.getData());
        // The settings screen is opened for a result with request code 101.
        assertEquals(101, opened.requestCode);
        ShadowActivity.PermissionsRequest before = shadow.getLastRequestedPermission();
        // Any result from settings, even a cancel, makes the app ask again.
        shadow.receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(before, shadow.getLastRequestedPermission());

        // Its Cancel button leaves the app.
        main.onRequestPermissionsResult(1, asked.requestedPermissions, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainActyShowsItsLayout() {
        Main_Acty activity = Robolectric.buildActivity(Main_Acty.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content root is the inflated layout, and its first child is a
        // TextView showing the app name.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
    }
}
