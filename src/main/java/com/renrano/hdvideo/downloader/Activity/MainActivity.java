/*
 * Runs the app's main screen: one fragment container switched between the browser, tab chooser,
 * downloaded-files and download-progress fragments, a bottom bar that marks the current section,
 * and an exit dialog that carries a banner and may show an interstitial ad. onCreate must run
 * first. It publishes the activity and screen size through static fields, builds the exit dialog
 * and looks up its buttons, picks the starting fragment from the launch intent, and asks for
 * storage permissions. onBackPressed steps back through the current WebView's history or clears
 * the home search before it falls back to showExitDialog. Permission and activity results lead to
 * explanation dialogs, a permission retry, toasts and local broadcasts.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.core.AppConfig;
import app.core.Counters;

import app.browse.BrowseFragment;
import app.browse.DownloadedFragment;
import app.browse.DownloadProgressFragment;
import app.browse.ChooseTabsFragment;

import app.listener.ColorUtils;
import app.listener.FolderTabClickListener;
import app.listener.HomeTabClickListener;
import app.listener.MainExitDialogListener;
import app.listener.MainRateDialogListener;
import ui.MainSettingsListener;
import app.listener.ProgressTabClickListener;
import app.listener.TabsClickListener;

import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yandex.metrica.YandexMetrica;

import androidx.appcompat.app.AppCompatActivity;

import app.webview.BrowserTab;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so other classes can reach the tab list without a reference to this activity;
     * nothing in this class assigns it.
     */
    public static ArrayList<BrowserTab> browserTabs;
    /**
     * Bound in onCreate to the tab-count label; resetTabIcons greys it together with the section
     * labels.
     */
    public static TextView tabCountText;

    /**
     * Set in onCreate to the most recently created MainActivity; it stays null until the first
     * onCreate runs.
     */
    public static MainActivity instance;
    /**
     * screenWidth is filled in onCreate with the default display's width in pixels.
     */
    public static int screenWidth, currentTabIndex;
    /**
     * Filled in onCreate with the default display's height in pixels.
     */
    public static int screenHeight;
    public static boolean swipeHintShown;
    /**
     * Loaded in onCreate from the download_dir_name string resource.
     */
    public static String downloadDirName;
    /**
     * Holds the "linkkk" launch extra; onBackPressed resets the browser to its home page instead
     * of offering exit while this is non-null.
     */
    public static String pendingLink = null;
    /**
     * Bottom bar looked up in onCreate; its selection listener swaps fragments and recolours the
     * section icons.
     */
    public BottomNavigationView bottomNavigation;
    public TextView nameText, tabText, proText, folderText, btnExit;
    public Button btnCancel;
    /**
     * The first four are the custom bar's tab areas, wired to click listener classes in onCreate;
     * btnRateUs lives inside the exit dialog.
     */
    public RelativeLayout downloadedLayout, progressLayout, tabsLayout, homeLayout, btnRateUs;
    /**
     * Section icons swapped between selected and unselected drawables by resetTabIcons and the
     * navigation handlers.
     */
    public ImageView homeIcon, tabIcon, proIcon, folderIcon;


    /**
     * Built once in onCreate and reused for every showing; onBackPressed does nothing when it is
     * null or already showing.
     */
    public Dialog exitDialog;
    /**
     * Starts at 1 and becomes 2 after the first granted permission result, so the "granted" toast
     * shows only while it is still 1.
     */
    public int permissionState = 1;
    /**
     * Containers inside the exit dialog layout, looked up in onCreate.
     */
    public FrameLayout nativeAdContainer, adPlaceholder;

    /**
     * Container in the exit dialog that receives a new banner each time showExitDialog runs.
     */
    public LinearLayout bannerLayout;
    /**
     * Banner from the latest showing, kept so the next showing can destroy it first.
     */
    public AdView bannerAdView;


    /**
     * Shows the exit dialog built in onCreate. Each call replaces the banner view in bannerLayout
     * with a fresh one and rebinds all three buttons, so onCreate must already have filled exitDialog,
     * bannerLayout and the button fields.
     */
    public void showExitDialog() {

        // The banner of an earlier showing is destroyed and removed, so the dialog holds one.
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        this.bannerLayout.removeAllViews();
        // The banner uses the small banner unit id but is given a medium-rectangle size below;
        // both are set before loadAd, as AdView requires.
        this.bannerAdView = new AdView(this);
        this.bannerAdView.setAdUnitId(AppConfig.smallBannerAdUnit);
        this.bannerLayout.addView(this.bannerAdView);
        // A default request with no extras; the same kind of request is built again for the
        // interstitial.
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();

        bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        bannerAdView.loadAd(adRequest);

        // Exit: a 200 ms fade-in plays on the pressed button, and the actual exit runs in the
        // animation's end callback, so a tap takes effect only after the animation.
        this.btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.AnimationComposer animation = YoYo.with(Techniques.FadeIn);
                animation.delay(0L);
                animation.duration(200L);
                YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        AppConfig.isAdLoading = true;
                        exitDialog.dismiss();
                        // finishAffinity closes this activity and the activities below it in the
                        // task that share its affinity.
                        MainActivity.this.finishAffinity();
                    }
                };
                animation.onEnd(callback);
                animation.playOn(view);
            }
        });
        // Cancel: after the same 200 ms animation, an offline device just closes the dialog, and
        // an online one goes through the ad counter below.
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.AnimationComposer animation = YoYo.with(Techniques.FadeIn);
                animation.delay(0L);
                animation.duration(200L);
                YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        if (AppConfig.isNetworkAvailable(MainActivity.this)) {
                            // The interstitial is shown once the click counter reaches the limit
                            Counters.counter = !AppConfig.interstitialShown ? AppConfig.adShowLimit : ++Counters.counter;

                            // Worked example: with adShowLimit 3, interstitialShown true and the
                            // counter at 1, one cancel makes it 2 and only closes the dialog; the
                            // next makes it 3 and starts loading an interstitial.
                            AdRequest.Builder requestBuilder = new AdRequest.Builder();
                            AdRequest adRequest = requestBuilder.build();
                            // While AppConfig.interstitialShown is false, the counter was just set to
                            // the limit, so this branch runs on every cancel. Otherwise the
                            // counter grows by one per cancel until it reaches the limit.
                            if (Counters.counter >= AppConfig.adShowLimit) {
                                // A modal, indeterminate progress dialog covers the wait for the
                                // ad; both load callbacks dismiss it.
                                final ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this, MainActivity.this.getString(R.string.app_name), MainActivity.this.getString(R.string.ads_loader), true);
                                InterstitialAd.load(MainActivity.this, AppConfig.interstitialAdUnit, adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        progressDialog.dismiss();
                                        interstitialAd.show(MainActivity.this);
                                        interstitialAd.setFullScreenContentCallback(new AdShowCallback(MainActivity.this));
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError result) {
                                        progressDialog.dismiss();
                                        MainActivity.this.exitDialog.dismiss();
                                    }
                                });
                            } else {
                                MainActivity.this.exitDialog.dismiss();
                            }
                        }else {
                            exitDialog.dismiss();
                        }
                    }
                };
                animation.onEnd(callback);
                animation.playOn(view);
            }
        });
        // Rate us: opens the store listing through the market: scheme first, then retries with the
        // web listing URL when no app handles that scheme.
        this.btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.AnimationComposer animation = YoYo.with(Techniques.FadeIn);
                animation.delay(0L);
                animation.duration(200L);
                YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {

                        try {
                            String Packagename;
                            Packagename = MainActivity.this.getPackageName();
                            MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Packagename)));
                        } catch (ActivityNotFoundException e) {
                            StringBuilder builder = new StringBuilder("https://play.google.com/store/apps/details?id=");
                            builder.append(MainActivity.this.getPackageName());
                            MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString())));
                        }
                        // Closes the dialog after the store launch, or after the fallback launch
                        // when no app handled the market: link.
                        exitDialog.dismiss();
                    }
                };
                animation.onEnd(callback);
                animation.playOn(view);
            }
        });
        // Shown only after the banner is in place and all three buttons are rebound.
        this.exitDialog.show();
    }

    /**
     * Back handling: away from the browser it returns to the browser section; inside the browser
     * it walks web history, clears a pending link or search, and opens the exit dialog only when
     * none of these apply.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Any non-browser fragment in the container leads straight back to the browser section,
        // however the user reached it.
        if (!(currentFragment instanceof BrowseFragment)) {
            FragmentManager fragmentManager=getSupportFragmentManager();
            FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, new BrowseFragment());
            fragmentTransaction.commit();
            // Selecting the item programmatically also calls the navigation listener, whose
            // nav_browser case repaints the same icons.
            this.bottomNavigation.setSelectedItemId(R.id.nav_browser);
            // A second BrowseFragment is committed right after the first; both replace the same
            // container, so this later one is the one left showing.
            BrowseFragment mHomeFragment = new BrowseFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction freg = fm.beginTransaction();
            freg.replace(R.id.fragment_container, mHomeFragment);
            freg.commit();

            // All icons go to the unselected state first, then only the home icon and its label
            // are highlighted.
            resetTabIcons();
            this.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
            ColorUtils.setTextColorRes(this, R.color.text_slec, this.nameText);

        } else
        {
            // When the web view has history, back acts on the web view before anything else is
            // considered.
            if (BrowseFragment.currentWebView != null && BrowseFragment.currentWebView.canGoBack())
            {
                // A hidden home page means a web page is on screen, so back navigates within it.
                if (BrowseFragment.homePageLayout.getVisibility() != View.VISIBLE)
                {
                    BrowseFragment browseFragment = (BrowseFragment) currentFragment;
                    // From the blank page, going back returns to real content, so the web
                    // container and action bar are shown again.
                    if (BrowseFragment.currentWebView.getOriginalUrl().equals("about:blank"))
                    {
                        BrowseFragment.currentWebView.goBack();
                        BrowseFragment.homePageLayout.setVisibility(View.GONE);
                        BrowseFragment.webViewContainer.setVisibility(View.VISIBLE);
                        ((AppCompatActivity) browseFragment.getActivity()).getSupportActionBar().show();
                        return;
                    }else
                    {
                        // Once the step back lands on the blank page, the home page view replaces
                        // the web container.
                        BrowseFragment.currentWebView.goBack();
                        if (BrowseFragment.currentWebView.getOriginalUrl().equals("about:blank"))
                        {
                            BrowseFragment.homePageLayout.setVisibility(View.VISIBLE);
                            BrowseFragment.webViewContainer.setVisibility(View.GONE);
                            browseFragment.showHomePage();
                        }
                        return;
                    }
                }else if (exitDialog == null || exitDialog.isShowing()) {
                return;
                }

            }else if (pendingLink != null || !BrowseFragment.homeSearchEdit.getText().toString().equals(""))
            {
                BrowseFragment browseFragment = (BrowseFragment) currentFragment;
                browseFragment.resetToHome();
                return;
            }else if (exitDialog == null || exitDialog.isShowing()) {
                return;
            }
            // Reached with the home page showing, or with no history, no pending link and an empty
            // search box.
            showExitDialog();
        }
    }



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Reports the activity's creation as an AppMetrica event.
        YandexMetrica.reportEvent("oncreate_Mail_act");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; ++i) {
            stackTrace[i].toString();

        }
        this.bottomNavigation = this.findViewById(R.id.bottom_navigation);
        downloadDirName = this.getResources().getString(R.string.download_dir_name);
        // Published before the fragments are created, so code that reads MainActivity.instance
        // finds this activity.
        instance = this;
        Window window = this.getWindow();
        // Clearing the translucent flag and asking to draw bar backgrounds lets setStatusBarColor
        // take effect; the light-status-bar flag turns the icons dark so they show on white.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Size of the default display in pixels, read once here and kept in the static fields.
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // A missing permission triggers a request with code 1, whose answer arrives in
        // onRequestPermissionsResult.
        if (!this.hasStoragePermissions()) {
            this.requestStoragePermissions();
        }

        this.exitDialog = new Dialog(this, R.style.AppCompatAlert_lite111);
        // A transparent window background lets only the dialog layout's own shape show.
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.exit_dialog_new, null);
        this.exitDialog.setContentView(dialogView);
        // The dialog's buttons and ad containers are looked up through the dialog, because its
        // views are not in the activity's layout.
        this.btnExit = exitDialog.findViewById(R.id.btn_exit);
        this.btnRateUs = exitDialog.findViewById(R.id.btn_rate_us);
        this.btnCancel = exitDialog.findViewById(R.id.btn_cancle);
        // Back presses and outside touches cannot close the dialog, so only its three buttons do.
        this.exitDialog.setCancelable(false);
        this.nativeAdContainer=exitDialog.findViewById(R.id.lytTempBig1_exit);
        this.adPlaceholder = exitDialog.findViewById(R.id.fl_adplaceholder1_exit);
         this.bannerLayout=exitDialog.findViewById(R.id.google_banner);

        Intent intent = this.getIntent();
        this.homeIcon = this.findViewById(R.id.iv_home);
        this.tabIcon = this.findViewById(R.id.iv_tab);
        this.proIcon = this.findViewById(R.id.iv_pro);
        this.folderIcon = this.findViewById(R.id.iv_folder);
        tabCountText = this.findViewById(R.id.txt_tabno);
        nameText = this.findViewById(R.id.txt_name);
        tabText = this.findViewById(R.id.txt_tab);
        proText = this.findViewById(R.id.txt_pro);
        folderText = this.findViewById(R.id.txt_folder);

        // Launch precedence: the "linkkk" extra first, then an "addNewTab" extra, then a VIEW
        // intent's data URI, else a plain browser page. pendingLink stays null when the extra is
        // absent, and onBackPressed relies on that.
        pendingLink = getIntent().getStringExtra("linkkk");
         if (pendingLink != null){

             Fragment fragment = new BrowseFragment();
             Bundle bundle = new Bundle();
             bundle.putBoolean("addNewTab", true);
             // The link is passed under both "url" and "url222", together with the new-tab flag.
             bundle.putString("url", pendingLink);
             bundle.putString("url222", pendingLink);
             fragment.setArguments(bundle);
             FragmentManager fragmentManager = getSupportFragmentManager();
             FragmentTransaction transaction = fragmentManager.beginTransaction();
             transaction.setCustomAnimations(0, 0);
             transaction.replace(R.id.fragment_container, fragment);
             transaction.commit();
             bottomNavigation.setSelectedItemId(0);

        }else if (intent.hasExtra("addNewTab")) {

            Fragment fragment = new BrowseFragment();
            String link = intent.getStringExtra("url");
            Bundle bundle = new Bundle();
            bundle.putBoolean("addNewTab", true);
            bundle.putString("url", link);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(0, 0);
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
            bottomNavigation.setSelectedItemId(0);

        } else {

            FragmentManager fragmentManager;
            FragmentTransaction transaction;
            // A VIEW intent opens its data URI in a new tab; without data it falls back to a plain
            // browser page.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {


                String url = null;
                if (getIntent().getData() != null) {
                    Uri data = getIntent().getData();
                    // The whole data URI, #fragment included.
                    url = data.toString();

                }

                // Prints the received URL to standard output.
                System.out.println("stringExtra = " + url);

                if (url != null) {
                    Fragment fragment = new BrowseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addNewTab", true);
                    bundle.putString("url", url);
                    fragment.setArguments(bundle);
                    fragmentManager = getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(0, 0);
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.commit();

                } else {
                    fragmentManager = getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(0, 0);

                    Fragment fragment = new BrowseFragment();
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.commit();
                }
            } else {
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(0, 0);

                Fragment fragment = new BrowseFragment();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
            // This runs before the listener below is attached, so no listener is called and the
            // icons keep their layout defaults.
            bottomNavigation.setSelectedItemId(R.id.nav_browser);
        }

        // Each case replaces the container only when it does not already hold that fragment type,
        // then repaints the icons; for example, a second tap on Tabs commits nothing and only
        // recolours the bar.
        this.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("ResourceType")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment currentFragment;
                FragmentManager fm;
                FragmentTransaction freg;
                switch (item.getItemId()) {
                    case R.id.nav_browser:
                        fm = getSupportFragmentManager();
                        currentFragment = fm.findFragmentById(R.id.fragment_container);
                        if (!(currentFragment instanceof BrowseFragment)) {
                            BrowseFragment mHomeFragment = new BrowseFragment();
                            fm = getSupportFragmentManager();
                            freg = fm.beginTransaction();
                            freg.replace(R.id.fragment_container, mHomeFragment);
                            freg.commit();
                        }

                        resetTabIcons();
                        homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
                        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_slec, nameText);

                        break;

                    case R.id.nav_tabs:

                        fm = getSupportFragmentManager();
                        currentFragment = fm.findFragmentById(R.id.fragment_container);
                        if (!(currentFragment instanceof ChooseTabsFragment)) {
                            ChooseTabsFragment tabsFragment = new ChooseTabsFragment();
                            fm = getSupportFragmentManager();
                            freg = fm.beginTransaction();
                            freg.replace(R.id.fragment_container, tabsFragment);
                            freg.commit();
                        }

                        resetTabIcons();
                        tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
                        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_slec, tabText);

                        break;

                    case R.id.nav_downloads:
                        fm = getSupportFragmentManager();
                        currentFragment = fm.findFragmentById(R.id.fragment_container);
                        if (!(currentFragment instanceof DownloadedFragment)) {
                            DownloadedFragment downloadedFragment = new DownloadedFragment();
                            fm = getSupportFragmentManager();
                            freg = fm.beginTransaction();
                            freg.replace(R.id.fragment_container, downloadedFragment);
                            freg.commit();
                        }
                        resetTabIcons();
                        folderIcon.setImageResource(R.drawable.d_ic_folder_sel);
                        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_slec, folderText);
                        break;


                    case R.id.nav_progress:
                        fm = getSupportFragmentManager();
                        currentFragment = fm.findFragmentById(R.id.fragment_container);
                        if (!(currentFragment instanceof DownloadProgressFragment)) {
                            DownloadProgressFragment progressFragment = new DownloadProgressFragment();
                            fm = getSupportFragmentManager();
                            freg = fm.beginTransaction();
                            freg.replace(R.id.fragment_container, progressFragment);
                            freg.commit();
                        }

                        resetTabIcons();
                        proIcon.setImageResource(R.drawable.d_ic_prog_clk);
                        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_slec, proText);

                        break;
                }
                // Returning false stops the BottomNavigationView from marking the item selected
                // itself; the selected look comes only from the icon and text changes above.
                return false;
            }
        });


        // These layouts form a separate clickable tab row, each handled by its own listener class
        // given this activity.
        this.homeLayout = findViewById(R.id.mhome);
        this.progressLayout = findViewById(R.id.dprog);
        this.tabsLayout = findViewById(R.id.d_tabs);
        this.downloadedLayout = findViewById(R.id.downloaded);

        this.homeLayout.setOnClickListener(new HomeTabClickListener(this));

        this.progressLayout.setOnClickListener(new ProgressTabClickListener(this));

        this.downloadedLayout.setOnClickListener(new FolderTabClickListener(this));

        this.tabsLayout.setOnClickListener(new TabsClickListener(this));

        // Logs the creation through the application's shared analytics object with its shared
        // parameter bundle.
        MyApplication.analytics.logEvent("oncreate_MainAct", MyApplication.analyticsParams);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the code used by requestStoragePermissions.
        if (requestCode == 1)
        {
            // Only the first result is checked, which is the write permission because it comes
            // first in the requested array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // The toast and state change run 200 ms later, on the thread that created the
                // Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (permissionState == 1) {
                            Toast.makeText(MainActivity.this, "Permission granted Successfully", Toast.LENGTH_SHORT).show();
                        }
                        MainActivity.this.permissionState = 2;
                    }
                }, 200);
                return;
            }
            // Either rationale flag being true means the user can still be asked again, so an
            // explanation with an OK button is shown; otherwise the user is sent toward app
            // settings or offered cancel.
            boolean showWriteRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean showReadRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (showWriteRationale || showReadRationale)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Required Permission");
                builder.setCancelable(false);
                builder.setMessage("Give permission to access storage audio file");
                builder.setCancelable(false);
                MainRateDialogListener mainRateDialogListener = new MainRateDialogListener(this);
                builder.setPositiveButton("OK", mainRateDialogListener);
                AlertDialog alert = builder.create();
                alert.setTitle("Required Permission");
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Required Permissions");
                builder.setCancelable(false);
                builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                MainSettingsListener mainSettingsListener = new MainSettingsListener(this);
                builder.setPositiveButton("Take Me To SETTINGS", mainSettingsListener);
                MainExitDialogListener mainExitDialogListener = new MainExitDialogListener(this);
                builder.setNegativeButton("Cancle", mainExitDialogListener);
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }
    /**
     * True only when both read and write external storage are granted; either one missing returns
     * false.
     */
    public final boolean hasStoragePermissions() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Request code 1 ties the answer to onRequestPermissionsResult; write is listed first,
        // which that method relies on.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
    /**
     * Sets all four sections and the tab count to their unselected look; callers then highlight
     * the one chosen.
     */
    public void resetTabIcons() {
        this.homeIcon.setImageResource(R.drawable.d_ic_home_un);
        this.tabIcon.setImageResource(R.drawable.d_ic_tabs_un);
        this.proIcon.setImageResource(R.drawable.d_ic_progress);
        this.folderIcon.setImageResource(R.drawable.d_ic_folder_un);
        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_grey_dark, tabCountText);
        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_grey_dark, nameText);
        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_grey_dark, tabText);
        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_grey_dark, proText);
        ColorUtils.setTextColorRes(MainActivity.this, R.color.text_grey_dark, folderText);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 re-checks storage access and asks again if it is still missing; the early
        // return skips the other checks, which use different codes.
        if (requestCode == 101) {
            if (this.hasStoragePermissions()) {
                return;
            }

            this.requestStoragePermissions();
        }

        // After a successful 1231 result, 200 ms later a toast appears, AppConfig.statusScanDone
        // is set and "TAG_REFRESHvv" is sent to local receivers.
        if (resultCode == RESULT_OK && requestCode == 1231) {
            // Any exception thrown while posting the runnable is swallowed, so the activity result
            // is otherwise ignored.
            try {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                        AppConfig.statusScanDone = true;
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("TAG_REFRESHvv"));
                    }
                }, 200L);
            } catch (Exception e) {
            }
        }

        // Same pattern for 12311, but it sets AppConfig.isScanning and sends "TAG_REFRESHii",
        // without a surrounding try block.
        if (resultCode == RESULT_OK && requestCode == 12311) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    AppConfig.isScanning = true;
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("TAG_REFRESHii"));
                }
            }, 200L);
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();

    }



}
