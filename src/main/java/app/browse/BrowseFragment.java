/*
 * Runs the in-app browser screen: it keeps the tabs (BrowserTab web views held in
 * MainActivity.browserTabs, with MainActivity.currentTabIndex marking the active one) and shows
 * either the active tab inside webViewContainer or a home page with search, site shortcuts and
 * menu buttons. onCreateView must run first, because it binds the views and picks currentWebView,
 * which showHomePage, loadPage, startDownload and the menu handlers then use directly. The
 * download arrow reads the static currentUrl, which this class only reads and clears. For most
 * URLs it asks for a file name and calls startDownload, which hands the URL to Downloader_service.
 * For Vimeo video ids it runs VimeoFetchTask in the background and shows a quality list. The Help,
 * History and Settings buttons first pass an interstitial-ad gate driven by Counters.counter and
 * AppConfig values.
 */
package app.browse;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SiteListAdapter;
import app.adapters.VimeoQualityAdapter;
import app.core.AppConfig;
import app.core.Counters;
import app.core.PreferenceStore;
import app.interfaces.BackPressHandler;
import app.vimeo.VimeoClient;
import app.webview.BrowserTab;

import com.renrano.hdvideo.downloader.Activity.Help_Activity;
import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.SettingActivity;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.Model.VimeoDownloadFileData;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.Service.Downloader_service;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Browser fragment. It listens to the default shared preferences so homeUrl follows the
 * "HomePageKey" setting, and it shares its active tab, container and home layout through static
 * fields.
 */
@SuppressLint({"WrongConstant"})
public class BrowseFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, BackPressHandler {
    // currentUrl and downloadPending describe a media URL awaiting download. Both are reset after
    // startDownload, after the Vimeo fetch and in onDestroy.
    public static String currentUrl;
    public static boolean downloadPending = false;
    // Static so other classes can reach the container. Every addView call in this class puts the
    // active tab at child index 0.
    public static FrameLayout webViewContainer = null;
    // Starts as the value from the static block, is reloaded from "HomePageKey" in onCreateView,
    // and is refreshed by onSharedPreferenceChanged.
    public static String homeUrl;
    // The tab on screen. showHomePage, loadPage and most menu actions use it without setting it,
    // so they rely on onCreateView having chosen it. onDestroy sets it to null.
    public static BrowserTab currentWebView = null;
    // The grid of saved site shortcuts on the home page. showHomePage rebuilds its adapter each
    // time the home page is shown.
    public static RecyclerView tabsRecycler;
    // Refreshed on every onPrepareOptionsMenu call, so its icon can show the current tab count.
    public MenuItem switchTabItem;
    public LinearLayout adBannerLayout;
    // Created anew on each download-arrow tap and not cancelable. It stays up through the 2-second
    // delay and the Vimeo fetch, and is closed either in the non-numeric Vimeo branch or in
    // VimeoFetchTask.onPostExecute.
    public Dialog loadingDialog;
    public RelativeLayout downloadButton;
    public ImageView downloadArrow;
    public View searchBarView;
    public EditText urlEditText;
    public ProgressBar progressBar;
    public ImageView searchActionButton;
    // tabTitles, tabUrls and tabIcons are parallel lists: the same index describes the same
    // shortcut. showHomePage loads them together, appends to them together and reverses them
    // together, which keeps them aligned.
    public ArrayList<String> tabTitles;
    public ArrayList<String> tabUrls;
    public ArrayList<String> tabIcons;
    public PreferenceStore tabStore;
    public FrameLayout adContainer;
    public static String selectedQualityUrl;
    public TextView bannerText;
    // Limits the banner to one extra load attempt. The failure callback sets it before calling
    // loadBannerAd again, so a second failure does not retry.
    public boolean adRetried = false;
    // Static, like the container. The home page and webViewContainer are switched as a pair: when
    // one is VISIBLE the other is GONE.
    public static RelativeLayout homePageLayout;
    public static EditText homeSearchEdit;
    public Context context;
    // The URL whose download waited for the storage permission. onRequestPermissionsResult retries
    // it with an empty name.
    public String pendingPermissionUrl = null;
    // Set in onCreateView only when an existing tab is restored (not loading, already loaded).
    public boolean pageLoaded = false;
    public boolean pageLoading = false;

    static {
        // Fallback home URL until onCreateView reads the preference.
        homeUrl = "https://www.google.com";
    }

    // Builds the screen in order: it reads preferences, loads the banner, puts the URL search bar
    // into the action bar, binds views and wires the Help and download buttons. It then picks the
    // tab to show from the state of MainActivity.browserTabs, the "url" and "addNewTab" arguments
    // and MainActivity.pendingLink. The active tab is always attached to webViewContainer. It is
    // either loading a URL, or it is on the home page, which showHomePage marks by loading
    // about:blank.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle arguments = getArguments();

        View view;
        SharedPreferences prefs;
        {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String downloadLimit = prefs.getString("downloadLimitKey", "1");
            if (downloadLimit != null) {
                Integer.parseInt(downloadLimit);
            }
            // Read on every view creation, so a changed home page setting applies even if the
            // listener missed it.
            homeUrl = prefs.getString("HomePageKey", "https://www.google.com");

            // Paired with the unregister call in onDestroy, so the listener does not outlive the view.
            prefs.registerOnSharedPreferenceChangeListener(this);

            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.fragment_browse,
                    container, false);

            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);

            TextView adSpaceText = view.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);// reserves space for the ad at top of screen

            //banner ad loading

            adContainer = view.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);
            // adBannerLayout and bannerText must be bound before loadBannerAd runs, because it
            // adds the AdView into the layout and its listener clears the text.
            adBannerLayout = view.findViewById(com.renrano.hdvideo.downloader.R.id.ll_banner);
            bannerText = view.findViewById(com.renrano.hdvideo.downloader.R.id.banner_txt);

            loadBannerAd(AppConfig.bannerAdUnit);

            // Without this, the framework would not call onCreateOptionsMenu and
            // onPrepareOptionsMenu for this fragment.
            setHasOptionsMenu(true);
            // The host must be an AppCompatActivity that has a support action bar. The cast and
            // the calls below fail otherwise.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();


            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            ColorDrawable colorDrawable
                    = new ColorDrawable(this.getResources().getColor(com.renrano.hdvideo.downloader.R.color.white));
            actionBar.setBackgroundDrawable(colorDrawable);


            // Inflated with no parent because the action bar becomes its parent through
            // setCustomView.
            searchBarView = LayoutInflater.from(getActivity())
                    .inflate(com.renrano.hdvideo.downloader.R.layout.search_layout_in_action_bar, null);


            actionBar.setCustomView(searchBarView);
            actionBar.setDisplayShowCustomEnabled(true);
            // Kept so toasts and system-service lookups inside later callbacks have a context.
            context = getActivity();
            urlEditText = searchBarView.findViewById(com.renrano.hdvideo.downloader.R.id.et_url_to_load);
            webViewContainer = view.findViewById(com.renrano.hdvideo.downloader.R.id.web_view_container);
            progressBar = view.findViewById(com.renrano.hdvideo.downloader.R.id.pb_page_loading);
            searchActionButton = searchBarView.findViewById(com.renrano.hdvideo.downloader.R.id.ib_browse_search_stop_refresh_clear);
            downloadButton = view.findViewById(com.renrano.hdvideo.downloader.R.id.download_btn);
            homePageLayout = view.findViewById(com.renrano.hdvideo.downloader.R.id.layout_browser_home_page);
            downloadArrow = view.findViewById(com.renrano.hdvideo.downloader.R.id.download_btn_arrow);
            LinearLayout downloadTextView = view.findViewById(com.renrano.hdvideo.downloader.R.id.txt_down);
            // Help button. A 200 ms fade-in plays first. The onEnd callback then runs the ad gate,
            // so navigation starts only after the animation ends.
            downloadTextView.setOnClickListener(clickedView -> {
                final YoYo.AnimationComposer animationRequest = YoYo.with(Techniques.FadeIn);
                animationRequest.delay(0L);
                animationRequest.duration(200L);
                YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        if (AppConfig.isNetworkAvailable(BrowseFragment.this.getContext())) {
                            // When interstitialShowCount equals maxInterstitialShows, no ad is requested and
                            // Help_Activity opens at once.
                            if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                                Intent intent = new Intent(BrowseFragment.this.getContext(), Help_Activity.class);
                                startActivity(intent);

                                return;
                            }

                            // If interstitialShown is set, each tap adds one to the counter. Otherwise
                            // the counter jumps to the limit, so the ad path runs on every tap.
                            // With adShowLimit 3 and counter 2, this tap makes it 3 and the
                            // interstitial is loaded.
                            Counters.counter = AppConfig.interstitialShown ? Counters.counter + 1 : AppConfig.adShowLimit;


                            AdRequest.Builder builder = new AdRequest.Builder();
                            AdRequest adRequest = builder.build();


                            // Reached when the counter is at or above adShowLimit. An
                            // indeterminate progress dialog covers the ad load and is closed in
                            // both load callbacks.
                            if (Counters.counter >= AppConfig.adShowLimit) {

                                ProgressDialog dialog = ProgressDialog.show(BrowseFragment.this.getContext(), BrowseFragment.this.getContext().getString(com.renrano.hdvideo.downloader.R.string.app_name), BrowseFragment.this.getContext().getString(com.renrano.hdvideo.downloader.R.string.ads_loader), true);

                                InterstitialAd.load(BrowseFragment.this.getContext(), AppConfig.interstitialAdUnit, adRequest, new InterstitialAdLoadCallback()
                                {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // A failed ad load still opens Help, so the user is not
                                        // stuck on the progress dialog.
                                        Intent intent = new Intent(BrowseFragment.this.getContext(), Help_Activity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // The dialog is closed before the ad is shown. Here
                                        // Help_Activity is not started by this code; what follows
                                        // the ad is left to HelpAdListener.
                                        dialog.dismiss();


                                        interstitialAd.show((Activity) BrowseFragment.this.getContext());
                                        interstitialAd.setFullScreenContentCallback(new HelpAdListener(BrowseFragment.this, dialog));
                                    }
                                });
                            } else {
                                // Below the limit no ad is requested and Help opens at once.
                                Intent intent = new Intent(BrowseFragment.this.getContext(), Help_Activity.class);
                                startActivity(intent);
                            }


                        } else {
                            // When offline, Help opens with no ad attempt.
                            Intent intent = new Intent(BrowseFragment.this.getContext(), Help_Activity.class);
                            startActivity(intent);
                        }
                    }


                };
                animationRequest.onEnd(listener);

                animationRequest.playOn(clickedView);

            });
            // Download arrow. It checks the network twice: first through AppConfig, then through
            // ConnectivityManager. Each failure has its own toast.
            downloadArrow.setOnClickListener(clickedView -> {
                final YoYo.AnimationComposer animationRequest = YoYo.with(Techniques.FadeIn);
                animationRequest.delay(0L);
                animationRequest.duration(200L);
                YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        if (AppConfig.isNetworkAvailable(BrowseFragment.this.getContext())) {

                            // The dialog cannot be cancelled, so the user cannot leave it during
                            // the delay or the fetch.
                            loadingDialog = new Dialog(BrowseFragment.this.getActivity(), com.renrano.hdvideo.downloader.R.style.DialogTheme);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The width is 350 pixels, not dp, and the height wraps the content.
                            loadingDialog.getWindow().setLayout(350, WindowManager.LayoutParams.WRAP_CONTENT);
                            loadingDialog.setContentView(com.renrano.hdvideo.downloader.R.layout.loaddata_dialog);
                            loadingDialog.setCancelable(false);

                            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            if (activeNetwork != null && activeNetwork.isConnected()) {
                                // A null currentUrl means nothing is pending, so only a toast
                                // appears and no dialog is shown.
                                if (currentUrl != null) {
                                    loadingDialog.show();
                                    // The runnable runs 2000 ms later and reads
                                    // BrowseFragment.currentUrl then, not at tap time.
                                    Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        String lastSegment = null;
                                        try {
                                            // Takes the text after the last '/'. A URL ending in
                                            // "/123456" gives "123456". With no '/' at all,
                                            // lastIndexOf returns -1 and the whole string is used.
                                            lastSegment = BrowseFragment.currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Any URL without "vimeo.com" gets the name sheet. The
                                        // loading dialog closes before the sheet opens.
                                        if (!BrowseFragment.currentUrl.contains("vimeo.com")) {
                                            loadingDialog.dismiss();
                                            BottomSheetDialog sheet_dialog = new BottomSheetDialog(BrowseFragment.this.getContext(), com.renrano.hdvideo.downloader.R.style.BaseBottomSheetDialog);
                                            sheet_dialog.setContentView(com.renrano.hdvideo.downloader.R.layout.ddialog_site);
                                            // Not cancelable, so only the close icon or a
                                            // successful download closes the sheet.
                                            sheet_dialog.setCancelable(false);
                                            sheet_dialog.show();

                                            final EditText text = sheet_dialog.findViewById(com.renrano.hdvideo.downloader.R.id.down_edit);
                                            ImageView imageClose = sheet_dialog.findViewById(com.renrano.hdvideo.downloader.R.id.ic_close);
                                            imageClose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    sheet_dialog.dismiss();

                                                }
                                            });

                                            text.setMaxLines(4);
                                            String url = BrowseFragment.currentUrl;
                                            // The name comes from the URL and its extension. A
                                            // path ending in "clip.mp4" gives "clip.mp4", with the
                                            // dot at index 4, so "clip" is suggested below.
                                            String filename = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                                            String suggestedName = filename;
                                            int pos = filename.lastIndexOf(".");
                                            suggestedName = suggestedName.subSequence(0, pos).toString();
                                            text.setText(suggestedName);
                                            LinearLayout ok_btn = sheet_dialog.findViewById(com.renrano.hdvideo.downloader.R.id.pop_download_btn);
                                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Download button in the name sheet. After the fade,
                                                    // the trimmed name is checked. An empty name shows a
                                                    // toast and leaves the sheet open.
                                                    final YoYo.AnimationComposer animationRequest = YoYo.with(Techniques.FadeIn);
                                                    animationRequest.delay(0L);
                                                    animationRequest.duration(200L);
                                                    YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                                                        @Override
                                                        public void call(Animator animation) {
                                                            String downName = text.getText().toString().trim();
                                                            if (downName != null && !TextUtils.isEmpty(downName)) {
                                                                // Dots in the chosen name become hyphens: "my.video"
                                                                // is passed as "my-video". startDownload then clears
                                                                // currentUrl.
                                                                startDownload(BrowseFragment.currentUrl, downName.replace(".", "-"));
                                                                sheet_dialog.dismiss();

                                                            } else {
                                                                Toast.makeText(context, "Empty name cannot be Applied", Toast.LENGTH_SHORT).show();
                                                            }

                                                        }
                                                    };
                                                    animationRequest.onEnd(listener);
                                                    animationRequest.playOn(view);
                                                }
                                            });

                                        } else {
                                            // Only an all-digit last segment is treated as a Vimeo
                                            // video id. For example, "vimeo.com/123456" is fetched
                                            // and "vimeo.com/channels/staff" is not: its loading
                                            // dialog closes at once.
                                            if (lastSegment.matches("\\d+")) {
                                                // The loading dialog stays open.
                                                // VimeoFetchTask.onPostExecute closes it and clears
                                                // the pending-download state.
                                                new VimeoFetchTask().execute(BrowseFragment.currentUrl);
                                            } else {
                                                loadingDialog.dismiss();
                                            }
                                        }

                                    }, 2000);
                                } else {
                                    Toast.makeText(context, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
                                }

                            } else Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Please check your internet connection..", Toast.LENGTH_SHORT).show();

                        }

                    }
                };
                animationRequest.onEnd(listener);
                animationRequest.playOn(clickedView);
            });
            searchActionButton.setOnClickListener(new ReloadStopClickListener(this));
            urlEditText.setOnEditorActionListener(new UrlEditorActionListener(this));

            // browserTabs lives on MainActivity, so it outlives this fragment. When it is null no
            // tabs exist yet, and the list is created here before a first tab is added.
            if (MainActivity.browserTabs == null) {
                MainActivity.browserTabs = new ArrayList<>();
                // Opening with arguments or a pending link creates a tab and loads a URL at once
                // instead of showing the home page.
                if (arguments != null || MainActivity.pendingLink != null) {
                    if (currentWebView != null) {
                        webViewContainer.removeView(currentWebView);
                    }
                    currentWebView = newBrowserTab();
                    MainActivity.browserTabs = new ArrayList<>();
                    MainActivity.browserTabs.add(currentWebView);
                    if (MainActivity.browserTabs != null) {
                        MainActivity.tabCountText.setText("" + MainActivity.browserTabs.size());
                    }
                    // currentTabIndex is the index of the active tab in browserTabs. For a freshly added
                    // tab it is the last index, size - 1.
                    MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(currentWebView);
                    webViewContainer.addView(currentWebView, 0);
                    currentWebView.requestFocus();
                    // The "url" argument wins. If the bundle lacks "url", pendingLink is loaded
                    // even though arguments are present.
                    currentWebView.loadUrl(arguments != null && arguments.containsKey("url") ? arguments.getString("url") : MainActivity.pendingLink);

                } else {
                    // With no URL to open, a single blank tab is created and the home page is
                    // shown over it.
                    MainActivity.browserTabs.add(newBrowserTab());
                    if (MainActivity.browserTabs != null) {
                        MainActivity.tabCountText.setText("" + MainActivity.browserTabs.size());
                    }
                    currentWebView = MainActivity.browserTabs.get(0);
                    webViewContainer.addView(currentWebView, 0);
                    webViewContainer.setVisibility(View.GONE);
                    homePageLayout.setVisibility(View.VISIBLE);
                    showHomePage();

                }

            } else {

                // A list that exists but is empty gets one fresh tab showing the home page.
                if (MainActivity.browserTabs.size() == 0) {
                    if (currentWebView != null) {
                        webViewContainer.removeView(currentWebView);
                    }
                    currentWebView = newBrowserTab();
                    MainActivity.browserTabs.add(currentWebView);
                    if (MainActivity.browserTabs != null) {
                        MainActivity.tabCountText.setText("" + MainActivity.browserTabs.size());
                    }
                    MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(currentWebView);
                    webViewContainer.addView(currentWebView, 0);
                    webViewContainer.setVisibility(View.GONE);
                    homePageLayout.setVisibility(View.VISIBLE);
                    showHomePage();
                } else {
                    // "addNewTab" appends a tab and makes it current. It then loads "url" if one
                    // is given and otherwise shows the home page.
                    if (arguments != null && arguments.containsKey("addNewTab") && arguments.getBoolean("addNewTab", false)) {
                        if (currentWebView != null) {
                            webViewContainer.removeView(currentWebView);
                        }
                        currentWebView = newBrowserTab();
                        MainActivity.browserTabs.add(currentWebView);
                        if (MainActivity.browserTabs != null) {
                            MainActivity.tabCountText.setText("" + MainActivity.browserTabs.size());
                        }
                        MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(currentWebView);
                        webViewContainer.addView(currentWebView, 0);
                        currentWebView.requestFocus();
                        if (arguments.containsKey("url")) {
                            currentWebView.loadUrl(arguments.getString("url"));
                        } else {
                            webViewContainer.setVisibility(View.GONE);
                            homePageLayout.setVisibility(View.VISIBLE);
                            showHomePage();
                        }

                    }

                    // Whatever the branch above did, the tab at currentTabIndex is the one shown. A
                    // view can have only one parent, so it is detached from any old container
                    // before being added again.
                    currentWebView = MainActivity.browserTabs.get(MainActivity.currentTabIndex);
                    if (currentWebView.getParent() != null) {
                        ((ViewGroup) currentWebView.getParent()).removeView(currentWebView);
                    }
                    // A restored tab counts as fully loaded, so the search bar button shows
                    // refresh rather than stop.
                    searchActionButton.setImageResource(com.renrano.hdvideo.downloader.R.drawable.ic_refresh_black_24dp);
                    pageLoading = false;
                    pageLoaded = true;

                    webViewContainer.addView(currentWebView, 0);
                    // about:blank marks a tab that is on the home page, because showHomePage loads
                    // it. Any other URL is shown in the address bar instead.
                    if (!currentWebView.getUrl().equals("about:blank")) {
                        urlEditText.setText(currentWebView.getUrl());
                    } else {
                        webViewContainer.setVisibility(View.GONE);
                        homePageLayout.setVisibility(View.VISIBLE);
                        showHomePage();
                    }
                }

            }
            // Runs last, after whichever branch above chose currentWebView, so the tab on screen
            // is the one given this fragment.
            currentWebView.setCurruntInstanceOfBrowserFragment(this);
        }
        return view;
    }


    // Starts a download through Downloader_service if the storage permission is held and the URL
    // is not already in Downloader_service.downloading_file_url. The URL goes in extra "key", and
    // a non-empty name goes in "videoName". Without the permission, the URL is saved in
    // pendingPermissionUrl and the permission is requested. Either way, the pending state is
    // cleared at the end.
    public void startDownload(String url, String videoName) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            boolean proceed = true;
            if (Downloader_service.downloading_file_url != null) {
                for (String downloadingUrl : Downloader_service.downloading_file_url) {
                    try {

                        // TextUtils.equals is null-safe, so null entries in the service list do
                        // not throw. The first match stops the loop and blocks the start.
                        if (TextUtils.equals(downloadingUrl, url)) {
                            Toast.makeText(context, "this file is Already downloading", Toast.LENGTH_SHORT).show();
                            proceed = false;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (proceed) {
                Intent intent = new Intent(getActivity(), Downloader_service.class);
                // An empty name, as in the retry after a permission grant, sends no "videoName"
                // extra.
                if (!videoName.isEmpty()) {
                    intent.putExtra("videoName", videoName);
                }
                intent.putExtra("key", url);
                getActivity().startService(intent);
                // Log the download start event
                MyApplication.analytics.logEvent("download_start", MyApplication.analyticsParams);
                Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
            }
        } else {
            pendingPermissionUrl = url;
            // The explanation dialog appears only when the platform says a rationale is due, which
            // usually follows an earlier denial. Otherwise the system prompt is shown directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Write Permittion required")
                        .setMessage("To write downlaoded Video in storage we need write permittions")
                        .setPositiveButton("ok", new StoragePermissionListener(this))
                        .setNegativeButton("cancel", new DismissDialogListener(this))
                        .create()
                        .show();
            } else {
                // Request code 1000 is the only one onRequestPermissionsResult acts on. Read is
                // listed first, so it is grantResults[0] there.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
        }
        // Runs in both branches, so after a permission request the URL survives only in
        // pendingPermissionUrl, and the floating download button is hidden.
        currentUrl = null;
        downloadPending = false;
        downloadButton.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Only the static references are cleared. MainActivity.browserTabs still holds the tabs,
        // so the next onCreateView can restore them.
        currentWebView = null;
        downloadPending = false;
        downloadButton.setVisibility(View.GONE);
        currentUrl = null;


        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    // Handles one menu item. Messages are collected in message and shown once as a toast at
    // the end. Home returns true when the tab already shows the home page; every other item
    // returns false.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String message = "";

        switch (item.getItemId()) {
            case com.renrano.hdvideo.downloader.R.id.nav_browser_share_link:
                // Shares the address-bar text, not the web view's own URL. An empty bar sets a
                // toast message instead.
                String url = urlEditText.getText().toString();
                if (!url.equals("")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.renrano.hdvideo.downloader.R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                        startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e) {
                    }
                } else {
                    message = "link not found!";
                }

                break;
            case com.renrano.hdvideo.downloader.R.id.nav_browser_desktop_version:
                // The checked state flips. A null user agent restores the WebView default, and the
                // other string requests desktop pages. reload applies the change to the current
                // page.
                if (item.isChecked()) {
                    item.setChecked(false);
                    currentWebView.getSettings().setUserAgentString(null);

                } else {
                    item.setChecked(true);
                    currentWebView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1");

                }
                currentWebView.reload();
                break;


            // Adds a tab at the end of browserTabs and makes it active on the home page.
            case com.renrano.hdvideo.downloader.R.id.nav_browser_add_new_tab:
                if (currentWebView != null) {
                    webViewContainer.removeView(currentWebView);
                }
                currentWebView = newBrowserTab();

                MainActivity.browserTabs.add(currentWebView);
                if (MainActivity.browserTabs != null) {
                    MainActivity.tabCountText.setText("" + MainActivity.browserTabs.size());
                }

                MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(currentWebView);
                webViewContainer.addView(currentWebView, 0);
                currentWebView.requestFocus();

                webViewContainer.setVisibility(View.GONE);
                homePageLayout.setVisibility(View.VISIBLE);
                showHomePage();
                // Makes the framework call onPrepareOptionsMenu again, so the tab-count icon shows
                // the new size.
                getActivity().invalidateOptionsMenu();

                break;
            case com.renrano.hdvideo.downloader.R.id.nav_browser_forward:
                // Both a null tab and having no forward history give the same message.
                if (currentWebView != null) {
                    if (currentWebView.canGoForward()) {
                        currentWebView.goForward();
                    } else message = "Already on last page";
                } else {
                    message = "Already on last page";
                }
                break;

            case com.renrano.hdvideo.downloader.R.id.nav_browser_Home_page:
                if (currentWebView != null) {
                    // A tab already on about:blank is on the home page, so the method returns true
                    // without changing anything.
                    if (!currentWebView.getOriginalUrl().equals("about:blank")) {
                        webViewContainer.setVisibility(View.GONE);
                        homePageLayout.setVisibility(View.VISIBLE);

                        showHomePage();
                        urlEditText.setText("");
                    } else {
                        return true;
                    }


                } else {
                    message = "Something went Wrong Reload the page";
                }
                break;

            case com.renrano.hdvideo.downloader.R.id.nav_browser_copy_link:
                String link = urlEditText.getText().toString();
                if (!link.equals("")) {
                    // Copies the address-bar text as plain-text clip data with label "label".
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", link);
                    clipboard.setPrimaryClip(clip);
                    message = "link Copied!!";
                } else {
                    message = "link is empty!";

                }


                break;
            case com.renrano.hdvideo.downloader.R.id.nav_switch_tab:

                // Replaces this fragment with the tab chooser in fragment_container. The
                // transaction is not added to the back stack.
                androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(com.renrano.hdvideo.downloader.R.id.fragment_container, new ChooseTabsFragment());
                transaction.commit();

                break;

            case com.renrano.hdvideo.downloader.R.id.nav_browser_history:

                // Same ad gate as the Help button, but without the maxInterstitialShows shortcut.
                // Ad failure, a low counter and no network all still open HistoryActivity.
                if (AppConfig.isNetworkAvailable(getContext())) {

                    if (AppConfig.interstitialShown) {
                        Counters.counter++;
                    } else {
                        Counters.counter = AppConfig.adShowLimit;
                    }
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();

                    if (Counters.counter >= AppConfig.adShowLimit) {

                        ProgressDialog dialog = ProgressDialog.show(getContext(), getContext().getString(com.renrano.hdvideo.downloader.R.string.app_name), getContext().getString(com.renrano.hdvideo.downloader.R.string.ads_loader), true);

                        InterstitialAd.load(getContext(), AppConfig.interstitialAdUnit,
                                adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                                        Intent intent = new Intent(BrowseFragment.this.getContext(), HistoryActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        dialog.dismiss();

                                        interstitialAd.show((Activity) BrowseFragment.this.getContext());

                                        interstitialAd.setFullScreenContentCallback(new OptionsHistoryAdCallback(BrowseFragment.this, dialog));
                                    }
                                });

                    } else {
                        Intent intent = new Intent(getContext(), HistoryActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getContext(), HistoryActivity.class));
                }

                break;

        }
        // One toast at most per selection, and only when a case set message.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause to the active tab's WebView.
        if (currentWebView != null) currentWebView.onPause();

    }

    // Runs before each menu display. It ticks the desktop item if the tab's user agent equals the
    // desktop string, shows copy and share (the home page popup hides them), and sets the tab icon
    // from the tab count.
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (currentWebView != null && "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1".equals(currentWebView.getSettings().getUserAgentString())) {
            menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_browser_desktop_version).setChecked(true);
        }
        menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_browser_copy_link).setVisible(true);
        menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_browser_share_link).setVisible(true);

        // Uses reflection to call setOptionalIconsVisible(true) so overflow items show icons. It
        // runs only when the menu class's simple name is MenuBuilder, and any reflection error
        // leaves the icons hidden.
        if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Method showIcons = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", new Class[]{boolean.class});
                showIcons.setAccessible(true);
                showIcons.invoke(menu, new Object[]{Boolean.valueOf(true)});
            } catch (Exception e) {
            }
        }
        switchTabItem = menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_switch_tab);

        if (MainActivity.browserTabs != null) {
            // One icon per count from 0 to 9. For example, 3 tabs show ic_tab_3 and 12 tabs show
            // ic_tab_9plus.
            switch (MainActivity.browserTabs.size()) {

                case 0:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_blank_black_24dp));
                    break;
                case 1:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_1));
                    break;
                case 2:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_2));
                    break;
                case 3:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_3));
                    break;
                case 4:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_4));
                    break;
                case 5:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_5));
                    break;
                case 6:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_6));
                    break;
                case 7:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_7));
                    break;
                case 8:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_8));
                    break;
                case 9:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_9));
                    break;
                default:
                    switchTabItem.setIcon(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_9plus));
                    break;

            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentWebView != null) {
            // Resumes the active tab's WebView after onPause paused it.
            currentWebView.onResume();

        }
    }


    @Override
    public void onStart() {
        SharedPreferences prefs = getActivity().getSharedPreferences(getResources().getString(com.renrano.hdvideo.downloader.R.string.down_pref), Context.MODE_PRIVATE);

        boolean shouldShowTips = prefs.contains(getString(com.renrano.hdvideo.downloader.R.string.tips_seen_key));

        super.onStart();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        // The same menu resource is used for the home page popup, which hides some of its items.
        inflater.inflate(com.renrano.hdvideo.downloader.R.menu.browser_options_menu, menu);

    }


    // Handles only request code 1000 and checks only the first result. On a grant, the saved URL
    // is retried with an empty name, so the service gets no "videoName". A denial shows nothing.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingPermissionUrl != null) {

                    startDownload(pendingPermissionUrl, "");
                } else {
                    Toast.makeText(context, "Permition Denied", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    // Shows the home page for the current tab. It puts the tab on about:blank, hides the progress
    // bar and action bar, sets the tab icon, and rewires the buttons and search box. It then
    // rebuilds the shortcut grid from PreferenceStore, so every call replaces the listeners and
    // the adapter.
    public void showHomePage() {
        MainActivity activity = (MainActivity) getActivity();

        // Skipped when the tab is already blank, so repeated calls do not queue reloads. A null
        // original URL also triggers the load.
        if (currentWebView.getOriginalUrl() == null || !currentWebView.getOriginalUrl().equals("about:blank"))
            currentWebView.loadUrl("about:blank");
        progressBar.setVisibility(View.GONE);

        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // The home page has its own search box, so the action bar is hidden. loadPage and the home
        // search handlers show it again.
        if (bar.isShowing()) {
            bar.hide();
        }
        ImageButton switchTabImageButton = homePageLayout.findViewById(com.renrano.hdvideo.downloader.R.id.ib_home_page_tabs);

        if (MainActivity.browserTabs != null) {
            switch (MainActivity.browserTabs.size()) {
                case 0:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_blank_black_24dp));
                    break;
                case 1:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_1));
                    break;
                case 2:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_2));

                    break;
                case 3:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_3));

                    break;
                case 4:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_4));
                    break;

                case 5:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_5));
                    break;
                case 6:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_6));
                    break;
                case 7:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_7));
                    break;
                case 8:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_8));
                    break;
                case 9:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_9));
                    break;
                default:
                    switchTabImageButton.setImageDrawable(getActivity().getDrawable(com.renrano.hdvideo.downloader.R.drawable.ic_tab_9plus));
                    break;
            }
        }

        // Tabs button: after the fade, replaces this fragment with ChooseTabsFragment, the same as
        // the menu item.
        switchTabImageButton.setOnClickListener(view -> {
            final YoYo.AnimationComposer animationRequest = YoYo.with(Techniques.FadeIn);
            animationRequest.delay(0L);
            animationRequest.duration(200L);

            YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animation) {

                    androidx.fragment.app.FragmentManager fm = BrowseFragment.this.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(com.renrano.hdvideo.downloader.R.id.fragment_container, new ChooseTabsFragment());
                    transaction.commit();
                }
            };
            animationRequest.onEnd(listener);
            animationRequest.playOn(view);
        });
        // Settings button, gated like Help. At maxInterstitialShows, on ad failure, below the
        // limit or when offline, SettingActivity opens with no ad shown.
        ImageButton settingImageButton = homePageLayout.findViewById(com.renrano.hdvideo.downloader.R.id.ib_home_page_settings);
        settingImageButton.setOnClickListener(view -> {
            final YoYo.AnimationComposer animationRequest = YoYo.with(Techniques.FadeIn);
            animationRequest.delay(0L);
            animationRequest.duration(200L);
            YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animation) {


                    if (AppConfig.isNetworkAvailable(BrowseFragment.this.getActivity())) {
                        // As with Help, reaching maxInterstitialShows opens Settings with no ad.
                        if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                            startActivity(new Intent(BrowseFragment.this.getActivity(), SettingActivity.class));

                            return;
                        }

                        // Same counter rule as the Help button: it increments while interstitialShown is
                        // set, and otherwise it forces the ad path.
                        if (AppConfig.interstitialShown) {
                            Counters.counter++;
                        } else {
                            Counters.counter = AppConfig.adShowLimit;
                        }

                        AdRequest.Builder builder = new AdRequest.Builder();
                        AdRequest adRequest = builder.build();
                        if (Counters.counter >= AppConfig.adShowLimit) {

                            ProgressDialog dialog = ProgressDialog.show(BrowseFragment.this.getActivity(), BrowseFragment.this.getActivity().getString(com.renrano.hdvideo.downloader.R.string.app_name), BrowseFragment.this.getActivity().getString(com.renrano.hdvideo.downloader.R.string.ads_loader), true);

                            InterstitialAd.load(BrowseFragment.this.getActivity(), AppConfig.interstitialAdUnit, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {

                                    startActivity(new Intent(BrowseFragment.this.getActivity(), SettingActivity.class));
                                    dialog.dismiss();

                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    dialog.dismiss();


                                    // Settings passes the activity directly to show; Help and
                                    // History cast getContext to Activity.
                                    interstitialAd.show(BrowseFragment.this.getActivity());
                                    interstitialAd.setFullScreenContentCallback(new SettingAdCallback(BrowseFragment.this, dialog));
                                }
                            });
                        } else {
                            startActivity(new Intent(BrowseFragment.this.getActivity(), SettingActivity.class));

                        }
                    } else {

                        startActivity(new Intent(BrowseFragment.this.getActivity(), SettingActivity.class));
                    }
                }
            };

            animationRequest.onEnd(listener);
            animationRequest.playOn(view);
        });
        // Popup with the options menu. Copy and share are hidden because the home page has no page
        // URL. Clicks go to BrowserMenuListener.
        ImageView menuButton = homePageLayout.findViewById(com.renrano.hdvideo.downloader.R.id.ib_home_page_menu);
        menuButton.setOnClickListener(view -> {

            final YoYo.AnimationComposer animationRequest = YoYo.with(Techniques.FadeIn);
            animationRequest.delay(0L);
            animationRequest.duration(200L);

            YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animation) {
                    PopupMenu popup = new PopupMenu(context, view);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(com.renrano.hdvideo.downloader.R.menu.browser_options_menu, popup.getMenu());
                    popup.show();

                    Menu menu = popup.getMenu();

                    menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_browser_copy_link).setVisible(false);
                    menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_browser_share_link).setVisible(false);

                    popup.setOnMenuItemClickListener(new BrowserMenuListener(BrowseFragment.this));

                }
            };

            animationRequest.onEnd(listener);
            animationRequest.playOn(view);

        });
        EditText searchEdit = homePageLayout.findViewById(com.renrano.hdvideo.downloader.R.id.et_home_page_seach);
        ImageView searchImageButton = homePageLayout.findViewById(com.renrano.hdvideo.downloader.R.id.search_ic);
        // Published statically so code outside this method can reach the home search field.
        homeSearchEdit = searchEdit;

        searchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box does not search. It focuses the box and forces the soft keyboard
                // open.
                if (searchEdit.getText().toString().equals("")) {
                    BrowseFragment.currentWebView.requestFocus();
                    searchEdit.requestFocus();
                    searchEdit.setCursorVisible(true);
                    InputMethodManager imm = (InputMethodManager) BrowseFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(searchEdit.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

                } else {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        // Text of only spaces is not empty here, but trims to empty and gets the
                        // toast.
                        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                            Toast.makeText(context, "please put the  URL first", Toast.LENGTH_SHORT).show();

                        } else {
                            String urlInput = searchEdit.getText().toString().trim();
                            // The input becomes a URL or a search query through toFullUrl. The
                            // home page then gives way to the web view.
                            loadPage(toFullUrl(urlInput));
                            if (!webViewContainer.isShown()) {
                                webViewContainer.setVisibility(View.VISIBLE);
                            }
                            if (homePageLayout.isShown()) {
                                homePageLayout.setVisibility(View.GONE);
                                ((AppCompatActivity) BrowseFragment.this.getActivity()).getSupportActionBar().show();
                                currentWebView.requestFocus();
                            }
                        }
                    } else
                        Toast.makeText(BrowseFragment.this.getContext(), "Please check your internet Connection.", Toast.LENGTH_SHORT).show();

                    // Runs in every non-empty case, including offline and blank input, so the
                    // keyboard always closes after a tap.
                    hideKeyboard(searchEdit);
                    searchEdit.clearFocus();
                }
            }
        });

        searchEdit.setText("");
        // The keyboard's Go action searches the same way as the button but reports offline with a
        // Snackbar. Returning true consumes Go; other actions are left to the system.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {

                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {

                        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                            Toast.makeText(context, "please put the  URL first", Toast.LENGTH_SHORT).show();

                        } else {
                            String urlInput = searchEdit.getText().toString().trim();
                            loadPage(toFullUrl(urlInput));
                            if (!webViewContainer.isShown()) {
                                webViewContainer.setVisibility(View.VISIBLE);
                            }
                            if (homePageLayout.isShown()) {
                                homePageLayout.setVisibility(View.GONE);
                                ((AppCompatActivity) BrowseFragment.this.getActivity()).getSupportActionBar().show();
                                currentWebView.requestFocus();
                            }

                        }
                    }else Snackbar.make(textView, "No Internet Connection", Snackbar.LENGTH_SHORT).show();

                    hideKeyboard(searchEdit);
                    searchEdit.clearFocus();
                    return true;
                }
                return false;
            }
        });

        // The home page shows no address, so the action bar field is cleared.
        urlEditText.setText("");

        tabStore = new PreferenceStore(getActivity());

        // The three lists are loaded under separate keys and must stay the same length for the
        // adapter to pair them by index.
        tabTitles = tabStore.loadList("getTitle");
        tabIcons = tabStore.loadList("getBitmap");
        tabUrls = tabStore.loadList("getArray");

        tabStore = new PreferenceStore(getActivity());
        tabsRecycler = homePageLayout.findViewById(com.renrano.hdvideo.downloader.R.id.RecyclerHomeTabs);
        // Five shortcut columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        tabsRecycler.setLayoutManager(gridLayoutManager);
        tabsRecycler.setHasFixedSize(true);
        SharedPreferences firstRunPrefs = MyApplication.instance.getSharedPreferences("myfirst_pref", Context.MODE_PRIVATE);
        // The flag defaults to true, and this method never writes it. While it stays true, an "Add
        // More" entry with URL "Add" is appended to the three lists on every call.
        boolean isFirstRun = firstRunPrefs.getBoolean("first_time11", true);

        if (isFirstRun) {

            tabTitles.add("Add More");
            tabIcons.add("ad");
            tabUrls.add("Add");


        }

        // Reversing all three keeps them aligned and shows the last stored entry first. The
        // first-run entry, added last, lands at position 0.
        Collections.reverse(tabTitles);
        Collections.reverse(tabIcons);
        Collections.reverse(tabUrls);
        progressBar.setVisibility(View.GONE);
        // The adapter gets the three lists plus a BrowseActionListener bound to this fragment for
        // item clicks.
        SiteListAdapter siteListAdapter = new SiteListAdapter(tabTitles, tabIcons, tabUrls, new BrowseActionListener(this));

        tabsRecycler.setAdapter(siteListAdapter);

    }

    // Same switch to the home page as the Home menu item. With no active tab, only a toast is
    // shown.
    public void resetToHome() {
        if (currentWebView != null) {
            webViewContainer.setVisibility(View.GONE);
            homePageLayout.setVisibility(View.VISIBLE);

            showHomePage();
            urlEditText.setText("");
        } else {
            Toast.makeText(context, "Something went Wrong Reload the page", Toast.LENGTH_SHORT).show();

        }
    }

    // Creates an AdView each call and adds it to adBannerLayout, sized as an inline adaptive
    // banner with the screen width in dp and a 100 dp height cap. For example, 1080 px at density
    // 3.0 gives 360 dp. One failed load triggers a single retry through adRetried.
    public void loadBannerAd(String adUnitId) {
        BaseAdView adView;
        adView = new AdView(getContext());
        adView.setAdUnitId(adUnitId);
        adBannerLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);

        // Now you can use adSize for your Banner Ad
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (!adRetried) {
                    adRetried = true;
                    loadBannerAd(AppConfig.bannerAdUnit);
                }

            }

            @Override
            public void onAdLoaded() {

                // Clears the placeholder text once an ad has loaded.
                bannerText.setText("");
            }
        });
    }

    // Any key change rereads "HomePageKey". The current homeUrl is the default, so a removed key
    // leaves it unchanged.
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key) {
        homeUrl = sharedPreferences.getString("HomePageKey", homeUrl);
    }

    public String toFullUrl(String urlString) {
        String fullUrl = urlString;
        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
            fullUrl = "http://".concat(urlString);
        }
        if (Patterns.WEB_URL.matcher(fullUrl).matches()) {
            return fullUrl;
        }
        String googleString = "https://www.google.com/search?q=";
        return googleString + Uri.encode(urlString);
    }

    public BrowserTab newBrowserTab() {

        // Each tab is built with the activity and this fragment.
        return new BrowserTab(getActivity(), this);
    }

    // Loads a link into the active tab and switches the screen to browsing. The address bar shows
    // the link, the progress bar starts at 10, the home page hides and the action bar returns. Any
    // exception shows a toast instead.
    public void loadPage(String link) {
        try {
            currentWebView.loadUrl(link);
            currentWebView.requestFocus();
            urlEditText.setText(link);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(10);
            homePageLayout.setVisibility(View.GONE);
            webViewContainer.setVisibility(View.VISIBLE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        } catch (Exception e) {
            Toast.makeText(context, "Opss...! Please Enter Or Search Again", Toast.LENGTH_SHORT).show();

        }

    }

    // Hides the keyboard only while the field is attached to a window; a detached field has no
    // token to pass.
    public void hideKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (editText.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // Fetches a Vimeo video's config off the main thread. onPostExecute then shows a name box and
    // a quality list on the main thread.
    public class VimeoFetchTask extends AsyncTask<String, Void, VimeoDownloadFileData> {
        public VimeoFetchTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public VimeoDownloadFileData doInBackground(String... urls) {
            // The id is the text after the last '/'; the caller only starts this task when that
            // text is all digits. An IOException from the fetch is printed, and null is returned.
            String videoId = urls[0].substring(urls[0].lastIndexOf("/") + 1);
            VimeoDownloadFileData fileData = null;
            try {
                fileData = VimeoClient.fetchConfig("https://player.vimeo.com/video/" + videoId + "/config");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return fileData;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(VimeoDownloadFileData fileData) {
            // Closed first, so the loading dialog goes away on success and on failure alike.
            loadingDialog.dismiss();
            if (fileData != null) {
                BottomSheetDialog sheet = new BottomSheetDialog(BrowseFragment.this.getActivity(), com.renrano.hdvideo.downloader.R.style.BottomSheetDialogTheme);
                sheet.setCancelable(false);

                String title = fileData.getFileanme();
                sheet.setTitle(title);
                LayoutInflater inflater = LayoutInflater.from(BrowseFragment.this.getActivity());
                ViewGroup sheetView = (ViewGroup) inflater.inflate(com.renrano.hdvideo.downloader.R.layout.vimeo_alert_dialogue_layout, null);
                LinearLayout linearLayout = sheetView.findViewById(com.renrano.hdvideo.downloader.R.id.lin_main);
                LinearLayout pop_btnDownload = sheetView.findViewById(com.renrano.hdvideo.downloader.R.id.pop_download_btn);
                EditText fileEditText = sheetView.findViewById(com.renrano.hdvideo.downloader.R.id.down_edit);

                RecyclerView rv_dropDown = sheetView.findViewById(com.renrano.hdvideo.downloader.R.id.rv_list);
                // Not cancelable, so the sheet closes only through QualityDownloadClickListener or
                // code it calls.
                sheet.setContentView(sheetView);
                sheet.show();
                // Makes the sheet full width.
                sheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The name box starts with the video's title from the config.
                fileEditText.setText(title);

                // Lists the sub-entries of the fetched file data, one row per quality.
                VimeoQualityAdapter vimeoQualityAdapter = new VimeoQualityAdapter(BrowseFragment.this.getContext(), fileData.getVimeoDownloadFileSubDataList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BrowseFragment.this.getActivity());

                rv_dropDown.setItemAnimator(new DefaultItemAnimator());
                rv_dropDown.setLayoutManager(linearLayoutManager);
                rv_dropDown.setAdapter(vimeoQualityAdapter);

                // The listener gets the name field and the sheet, so it can read the chosen name
                // and close the sheet.
                pop_btnDownload.setOnClickListener(new QualityDownloadClickListener(BrowseFragment.this, fileEditText, sheet));

            } else {
                Toast.makeText(context, "Something went wrong please Try again.", Toast.LENGTH_SHORT).show();
            }
            // Shared download state is cleared whether or not the fetch succeeded.
            BrowseFragment.currentUrl = null;
            BrowseFragment.downloadPending = false;
            downloadButton.setVisibility(View.GONE);
            super.onPostExecute(fileData);
        }
    }

}
