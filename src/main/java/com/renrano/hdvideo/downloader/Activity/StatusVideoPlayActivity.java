package com.renrano.hdvideo.downloader.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u_2;

import com.airbnb.lottie.LottieAnimationView;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.retrifit.APIClient;
import com.renrano.hdvideo.downloader.retrifit.APIInterface;
import com.renrano.hdvideo.downloader.retrifit.Token;
import com.renrano.hdvideo.downloader.retrifit.UrlResponse;
import com.renrano.hdvideo.downloader.retrifit.VideoList;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

import g.f_2;

import app.listener.StatusVideoDownloadListener;
import app.listener.StatusVideoNativeAdListener;
import app.listener.StatusVideoAdShownCallback;
import app.listener.StatusVideoPageCallback;
import app.listener.StatusVideoPlayToggleListener;
import app.listener.StatusVideoPauseClickListener;
import app.listener.VideoPlayControlsClickListener;

import g6.n_2;
import g6.s_2;

import h6.e_2;
import h6.t_2;

import app.adapters.VideoPlayAdapter2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import downloads.DownloadManager;

import rc.v_2;

import u7.ak;
import u7.en;
import u7.fn;
import u7.fw;
import u7.ik;
import u7.ky;
import u7.ln;
import u7.ly;
import u7.mn;
import u7.ol;
import u7.uk;
import u7.wk;
import u7.yk;

import app.core.AppConfig;
import app.core.RateDialog;

import v4.f0_2;
import v4.h_2;
import v4.l0_2;
import v4.m0_2;

import w3.j_2;
import w3.k_2;
import w3.o_2;

/**
 * Full-screen vertical player. Each page change builds a new player for the item at currentIndex
 * and registers this activity with it, so i() sees its state changes.
 */
public class StatusVideoPlayActivity extends f_2 implements f0_2.a_2 {

    public static final int defaultValue = 0;
    public ImageView backButton;
    public l0_2 currentPlayer; // currently playing player instance

    public List<VideoList.Videodata_model> tempVideoList;
    public RecyclerView recyclerView;
    /**
     * Starts at -1 so the first onScrolled, which computes index 0, always sets up the first
     * player.
     */
    public int currentIndex = -1;
    public boolean atListEnd;
    /**
     * 0 means download, 1 share, 2 share to the checked app.
     */
    public int pendingAction = 0;

    public VideoPlayAdapter2 adapter;
    public boolean loading = false;
    //boolean to check if list is already fetching data
    public boolean fetching = false;
    public boolean paging = false;
    /**
     * Number of list pages requested so far. Incremented before each request.
     */
    public int page = 0;
    public int position, pageThreshold = 0;
    public List<VideoList.Videodata_model> videoList, savedVideoList;

    public LinearLayoutManager layoutManager;
    public Dialog downloadDialog;
    public TextView progressText;
    /**
     * onPause sets 2. onResume shows the rate check at 3 and otherwise resets to 1.
     */
    public int playState = 1;
    public LottieAnimationView progressView, screenUpView;
    public Button reloadButton;
    public LinearLayout noInternetLayout;
    public j_2 downloader;
    public Context context;
    public l0_2 player;
    public e_2 mediaSourceFactory;
    public ImageButton pauseButton, playButton;
    public String categoryId;
    public APIInterface videoApi, statusApi;
    public Integer totalCount, lastTotalCount;
    // Ads Code
    public TextView adsSpaceView;
    public FrameLayout googleAdFrame;

    @Override
    public void i(boolean playWhenReady, int playbackState) {
        LottieAnimationView progressView = findViewById(R.id_2.progress_down);
        this.progressView = progressView;

        switch (playbackState) {
            case 2: // buffering
                progressView.setVisibility(View.VISIBLE);
                break;
            case 4: { // ended
                int size = adapter.a();

                // When currentIndex equals adapter.a() - 1 (for example 9 of 10 items), the
                // activity finishes. Otherwise currentIndex + 1 is passed to recyclerView.h0. If
                // atListEnd is set, onBackPressed() runs as well.
                if (size - 1 != currentIndex) {
                    recyclerView.h0(currentIndex + 1);
                } else {
                    finish();
                }
                if (atListEnd) {
                    onBackPressed();
                }
            }
            break;
            case 3: // ready
                progressView.setVisibility(View.GONE);
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("pref_screen_up", 0);
                    // MainActivity.isAdReady is static, so the screen-up hint shows at most once
                    // while the flag stays true across activities. onScrollStateChanged also sets
                    // the flag and hides the hint.
                    if (!MainActivity.isAdReady) {
                        screenUpView.setVisibility(View.VISIBLE);
                        MainActivity.isAdReady = true;
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPlayer != null) {
            currentPlayer.a(false);
        }
        AppConfig.isAdLoading = false;
        // The "TAG_REFRESH_VIDEO" intent is sent before super.onBackPressed() closes the screen.
        b1.a_2.a(this).c(new Intent("TAG_REFRESH_VIDEO"));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);
        YandexMetrica.reportEvent("oncreate_Statusvideo_act");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTrace[i].toString();
        }
        context = this;
        tempVideoList = new ArrayList<>();
        videoList = new ArrayList<>();
        new ArrayList<>();

        progressView = findViewById(R.id_2.progress_down);
        backButton = findViewById(R.id_2.img_back);

        screenUpView = findViewById(R.id_2.screen_up);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The folder is created before any path under it is checked or written.
        if (!AppConfig.downloadFolder.exists()) {
            AppConfig.downloadFolder.mkdirs();
        }
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(e0.a_2.b(getApplicationContext(), R.color.black));
        // Set for as long as this screen is open. onBackPressed clears it.
        AppConfig.isAdLoading = true;
        // Ads Code
        adsSpaceView = findViewById(R.id_2.text_view_for_ads_space);
        googleAdFrame = findViewById(R.id_2.frame_layout_google);
        if (AppConfig.isNetworkAvailable(this)) {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);
            try {
                String adUnitId = AppConfig.nativeAdUnit2;
                // Any exception while building or sending the native ad request is swallowed, so
                // an ad failure never stops the rest of onCreate.
                com.google.android.gms.common.internal.d_2.j(this, "context cannot be null");
                wk adClient = yk.f.b;
                fw adapterCreator = new fw();
                Objects.requireNonNull(adClient);
                ol adLoader = (ol) new uk(adClient, this, adUnitId, adapterCreator).d(this, false);
                StatusVideoNativeAdListener nativeAdListener = new StatusVideoNativeAdListener(this);
                try {
                    adLoader.g3(new ly(nativeAdListener));
                } catch (RemoteException
                        e) {
                    r.a_2.f("Failed to add google native ad listener", e);
                }
                StatusVideoAdShownCallback adListener = new StatusVideoAdShownCallback(this);
                try {
                    adLoader.z2(new ak(adListener));
                } catch (RemoteException e1) {
                    r.a_2.f("Failed to set AdListener.", e1);
                }
                m6.d_2 loader;
                try {
                    loader = new m6.d_2(this, adLoader.h(), ik.a);
                } catch (RemoteException e) {
                    mn adLoaderStub = new mn();
                    loader = new m6.d_2(this, new ln(adLoaderStub), ik.a);
                }

                en requestBuilder = new en();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                fn request = new fn(requestBuilder);
                try {
                    loader.c.Z(loader.a.a(loader.b, request));
                } catch (RemoteException e) {
                }


            } catch (Exception ignore) {

            }


        } else {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);
        }

        // Without extras, videoList stays empty and totalCount stays null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            position = bundle.getInt("position", 0);
            categoryId = bundle.getString("cat_id");
            bundle.getString("frag");
            Type type = new pa.a_2<ArrayList<VideoList.Videodata_model>>() {
            }.b;
            SharedPreferences sharedPreferences = getSharedPreferences("yourPrefsKey", MODE_PRIVATE);
            ka.d_2 parser = new ka.d_2();
            String json = sharedPreferences.getString("MyObject", "");
            // The JSON is parsed twice, so videoList and savedVideoList are separate list objects.
            videoList = (List<VideoList.Videodata_model>) parser.b(json, type);
            savedVideoList = (List<VideoList.Videodata_model>) parser.b(json, type);
            totalCount = videoList.size();
        }
        recyclerView = findViewById(R.id_2.rv_play);
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(false);
        new u_2().a(recyclerView);

        downloadDialog = new Dialog(this);
        Objects.requireNonNull(downloadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = getLayoutInflater().inflate(R.layout.dialog_download, null);
        Objects.requireNonNull(downloadDialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadDialog.setContentView(layout);
        // The download dialog cannot be dismissed with back while it is showing.
        downloadDialog.setCancelable(false);
        LottieAnimationView progressBtn = layout.findViewById(R.id_2.progress1);
        progressText = layout.findViewById(R.id_2.text_progress);
        // This lookup goes through the dialog, so it must come after setContentView.
        TextView text_title = downloadDialog.findViewById(R.id_2.tvDialogText);
        text_title.setText("Downloading...");

        reloadButton = findViewById(R.id_2.btn_reload);
        noInternetLayout = findViewById(R.id_2.lin_no_internet);

        if (AppConfig.isNetworkAvailable(this)) {
            noInternetLayout.setVisibility(View.GONE);
            if (!loading)// load the first page only once
            {
                loadVideos(true);
            }
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = AppConfig.isNetworkAvailable(StatusVideoPlayActivity.this);
                if (check) {
                    noInternetLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(StatusVideoPlayActivity.this, "Please check your interner Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        adapter = new VideoPlayAdapter2(this, new VideoPlayAdapter2.VideoActionListener() {
            @Override
            public void onAction(int index, VideoList.Videodata_model item, View view) {
                switch (view.getId()) {
                    case R.id_2.button_download_video_activity:
                        pendingAction = 0;
                        if (null != currentPlayer) {
                            currentPlayer.a(false);

                            if (progressView.getVisibility() == View.VISIBLE)
                                progressView.setVisibility(View.GONE);
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                        }
                        if (!AppConfig.downloadFolder.exists()) {
                            AppConfig.downloadFolder.mkdirs();
                        }
                        downloadVideo(StatusVideoPlayActivity.this);
                        break;

                    case R.id_2.button_share_video_activity:
                        // onPause() is called directly to stop playback and swap the buttons
                        // before sharing or downloading.
                        onPause();
                        File filePath1 = new File(AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4");
                        if (!filePath1.exists() || !isInDownloadFolder(filePath1)) {
                            if (!AppConfig.downloadFolder.exists()) {
                                AppConfig.downloadFolder.mkdir();
                            }
                            pendingAction = 1;
                            downloadVideo(StatusVideoPlayActivity.this);
                        } else {
                            // The authority is the package name plus ".provider". FileProvider
                            // only serves files when this matches a declared provider authority.
                            Uri uri = FileProvider.b(StatusVideoPlayActivity.this, getPackageName() + ".provider", filePath1);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                            share.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(Intent.createChooser(share, "Share Video"));
                        }
                        break;
                    case R.id_2.lin_report:
                        onPause();
                        break;
                    case R.id_2.wp_layout:

                        boolean installed1 = false;

                        try {
                            // getApplicationInfo throws NameNotFoundException when the package is
                            // not installed, which is how the check tells.
                            getApplicationContext().getPackageManager().getApplicationInfo("com.whatsapp", 0);
                            installed1 = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            installed1 = false;
                        }
                        if (installed1) {
                            onPause();
                            File filePath = new File(AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4");
                            if (!filePath.exists() || !isInDownloadFolder(filePath)) {
                                if (!AppConfig.downloadFolder.exists()) {
                                    AppConfig.downloadFolder.mkdir();
                                }
                                pendingAction = 2;
                                downloadVideo(StatusVideoPlayActivity.this);
                            } else {
                                filePath.exists();
                                filePath.getAbsolutePath();
                                Uri uri = FileProvider.b(StatusVideoPlayActivity.this, getPackageName() + ".provider", filePath);

                                Intent shareWhatsApp = new Intent();
                                shareWhatsApp.setAction(Intent.ACTION_SEND);
                                shareWhatsApp.setType("video/*");
                                shareWhatsApp.setPackage("com.whatsapp");
                                shareWhatsApp.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                                shareWhatsApp.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + getPackageName());
                                shareWhatsApp.putExtra(Intent.EXTRA_STREAM, uri);
                                context.startActivity(Intent.createChooser(shareWhatsApp, "Share Video"));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Whatsapp not installed", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.f(true);

        recyclerView.setAdapter(adapter);

        recyclerView.h(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The page index is the scroll offset divided by the list height, which assumes
                // each item fills exactly one screen. Integer division rounds down. For example,
                // with a height of 2000 and an offset of 4100 the index is 2, and it only becomes
                // 3 once the offset reaches 6000.
                int index = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // The player is rebuilt only when the page index changes. Further onScrolled calls
                // within the same page skip straight to the pagination check below.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (currentPlayer != null) {
                        currentPlayer.V();
                        currentPlayer.c.f(StatusVideoPlayActivity.this);
                        currentPlayer.L();
                    }
                    VideoList.Videodata_model item = videoList.get(currentIndex);

                    File filePath = new File(AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4");
                    String downloadedPath = AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4";
                    // Create cache object
                    t_2 mediaCache = (t_2) MyApplication.simpleCache;
                    mediaSourceFactory =
                            new e_2(mediaCache, new g6.p_2(StatusVideoPlayActivity.this,
                                    i6.a0_2.p(StatusVideoPlayActivity.this, AppConfig.downloadDirName)), 2);

                    v4.j_2 renderersFactory =
                            new v4.j_2(StatusVideoPlayActivity.this);
                    d6.c_2 trackSelector =
                            new d6.c_2(StatusVideoPlayActivity.this);
                    h_2 loadControl = new h_2();
                    n_2 bandwidthMeter = n_2.i(StatusVideoPlayActivity.this);
                    // Falls back to the main looper when the calling thread has none.
                    Looper looper = Looper.myLooper();
                    if (looper == null) {
                        looper = Looper.getMainLooper();
                    }
                    i6.c_2 clock = i6.c_2.a;
                    w4.a_2 analyticsCollector = new w4.a_2(clock);
                    a5.l_2<a5.n_2> drmSessionManager = a5.l_2.a;
                    player = new l0_2(StatusVideoPlayActivity.this, renderersFactory, trackSelector, loadControl,
                            drmSessionManager,
                            bandwidthMeter,
                            analyticsCollector,
                            clock,
                            looper
                    );
                    // play the local copy when it was already downloaded
                    if (!filePath.exists() || !isInDownloadFolder(filePath)) {
                        player.K(new r5.o_2(
                                        Uri.parse(item.video),
                                        mediaSourceFactory,
                                        new b5.e_2(),
                                        drmSessionManager,
                                        new s_2(),
                                        null,
                                        1048576,
                                        null)
                        );
                    } else {
                        player.K(new r5.o_2(
                                        Uri.parse(downloadedPath),
                                        mediaSourceFactory,
                                        new b5.e_2(),
                                        drmSessionManager,
                                        new s_2(),
                                        null,
                                        1048576,
                                        null)
                        );
                    }

                    player.V();
                    player.c.h.addIfAbsent(new v4.d_2.a_2(StatusVideoPlayActivity.this));
                    View rootView = layoutManager.s(currentIndex);
                    PlayerView playerView = rootView.findViewById(R.id_2.playerview);
                    pauseButton = playerView.findViewById(R.id_2.exo_pause1);
                    playButton = playerView.findViewById(R.id_2.exo_play1);

                    playerView.setOnClickListener(new StatusVideoPlayToggleListener(StatusVideoPlayActivity.this));
                    pauseButton.setOnClickListener(new StatusVideoPauseClickListener(StatusVideoPlayActivity.this));
                    playButton.setOnClickListener(new VideoPlayControlsClickListener(StatusVideoPlayActivity.this));
                    playerView.setResizeMode(0);
                    player.O(1);
                    TextView title = rootView.findViewById(R.id_2.category_name);
                    title.setText("");
                    String t = item.title;
                    title.setText(t.trim());

                    TextView vby = rootView.findViewById(R.id_2.txt_videoby);
                    vby.setText("");
                    // item.videoby must be non-null, because it is trimmed before "By " is
                    // prepended. For example, " Sam " becomes "By Sam".
                    String tb = "By " + item.videoby.trim();
                    vby.setText(tb);

                    playerView.setPlayer(player);
                    player.a(true);
                    // pauseButton and playButton are assigned earlier in this block, before
                    // currentPlayer is set. So whenever currentPlayer is non-null, both buttons
                    // are non-null too, and the lifecycle methods depend on that.
                    currentPlayer = player;
                }
                int visibleItemCount = layoutManager.x();
                int totalItemCount = layoutManager.I();
                int firstVisibleItem = layoutManager.U0();
                boolean notLoading = !fetching && !paging;
                boolean reachedEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
                // atListEnd is read in i() when playback ends, so that the last video's end also
                // triggers onBackPressed().
                atListEnd = reachedEnd;

                /*pagination code start*/
                boolean canScrollVertically = firstVisibleItem >= 1; //check for scroll down
                boolean enoughItems = totalItemCount >= pageThreshold;

                boolean shouldLoadMore =
                        canScrollVertically && reachedEnd && enoughItems && notLoading;

                // More items load only when all of these hold: the first visible item is past
                // index 0, the end of the list is visible, no fetch or paging is under way, and at
                // least 20 videos are already held.
                if (shouldLoadMore && videoList.size() >= 20) { //scroll down
                    // page counts the pages already requested, so lastTotalCount acts as a page
                    // limit. With lastTotalCount 5 and page 5, no further page is loaded. Both
                    // Integer fields are unboxed here, so they must be non-null by the time this
                    // check runs.
                    if (lastTotalCount > page && totalCount > videoList.size()) {
                        loadVideos(false);
                    }
                }
                /*pagination code stop*/
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                MainActivity.isAdReady = true;
                screenUpView.setVisibility(View.GONE);
            }
        });
        MyApplication.analytics.a("oncreat_StatusVideoPlayAct", MyApplication.analyticsParams);
    }

    /**
     * Asset views must be registered before their texts are set, since the getters return the
     * registered views. setNativeAd comes last, after every asset view is assigned.
     */
    public static void bindNativeAd(y6.b_2 nativeAd, NativeAdView adView) {

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id_2.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id_2.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id_2.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id_2.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView.getBodyView()).setText(nativeAd.a());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());

        ky nativeAdImpl = (ky) nativeAd;
        if (nativeAdImpl.c == null) {
            // INVISIBLE keeps the icon's space in the layout when the ad has no icon.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Of the player callbacks, only i() reacts. The others are empty or forward to v4.e0_2.
     */
    @Override
    public void F(boolean isLoading) {
    }

    @Override
    public void m(v4.k_2 error) {
    }

    /**
     * page is incremented before any request, so the first call asks for page "1". fetching is set
     * here before the three chained calls (token, then URL list, then video list). A non-200
     * status or a failure at any step ends the chain without reaching StatusVideoPageCallback.
     */
    public void loadVideos(final boolean first) {
        loading = true;
        fetching = true;
        page++;
        videoApi = APIClient.getClient_video().b(APIInterface.class);
        statusApi = APIClient.getClient_status_video().b(APIInterface.class);
        hd.b_2<Token> tokenCall = videoApi.gettoken();
        tokenCall.u(new hd.d_2<Token>() {
            @Override
            public void a(hd.b_2<Token> call, hd.n_2<Token> response) {
                if (response.a.c_4 == 200) {
                    Token tokendata = response.b;
                    // The token goes out as a standard "Bearer <token>" Authorization value on the
                    // list request.
                    final String authToken = "Bearer " + tokendata.token;
                    hd.b_2<UrlResponse> urlResponseCall = statusApi.URL_RESPONSE_CALL();
                    urlResponseCall.u(new hd.d_2<UrlResponse>() {
                        @Override
                        public void a(hd.b_2<UrlResponse> call, hd.n_2<UrlResponse> response) {
                            if (response.a.c_4 == 200) {
                                UrlResponse urlResponse = response.b;
                                if (urlResponse != null) {
                                    // Only the first entry of aPIlinks is read, so the list must
                                    // not be empty.
                                    String url = urlResponse.aPIlinks.get(0).videoStatusAPI;
                                    final boolean checkVal = first;

                                    // From this point statusApi is built from the same client as
                                    // videoApi.
                                    statusApi = APIClient.getClient_video().b(APIInterface.class);

                                    hd.b_2<VideoList> listCall = null;
                                    // categoryId comes from the "cat_id" extra and must be
                                    // non-null here. Category "1" requests category "0" through
                                    // statusApi. Every other category is passed through unchanged
                                    // via videoApi.
                                    if (categoryId.equals("1")) {
                                        listCall = statusApi.getvideolist(authToken, "0", String.valueOf(page));
                                    } else {
                                        listCall = videoApi.getvideolist(authToken, categoryId, String.valueOf(page));
                                    }
                                    listCall.u(new StatusVideoPageCallback(StatusVideoPlayActivity.this, checkVal));
                                }
                            }
                        }

                        @Override
                        public void b(hd.b_2<UrlResponse> call, Throwable t) {
                        }
                    });
                }
            }

            @Override
            public void b(hd.b_2<Token> call, Throwable t) {
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        playState = 2;
        if (null != currentPlayer) {
            currentPlayer.a(false);

            if (progressView.getVisibility() == View.VISIBLE)
                progressView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != currentPlayer) {
            currentPlayer.a(false);

            if (progressView.getVisibility() == View.VISIBLE)
                progressView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != currentPlayer) {
            currentPlayer.L();

            if (progressView.getVisibility() == View.VISIBLE)
                progressView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        /*rate app*/
        if (playState == 3) {
            Random rand = new Random();
            // value is in 1..10 and even in 5 of 10 cases. The dialog is also skipped once
            // "rate_pref" is true or while sdkReady is set.
            int value = rand.nextInt(10) + 1;
            SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
            if ((value % 2) == 0 && !prefs.getBoolean("rate_pref", false) && !MyApplication.sdkReady) {
                RateDialog.showRateDialog(this); // Rate
            }
        } else {
            playState = 1;
        }

    }

    @Override
    public void d() {
    }

    @Override
    public void z(m0_2 timeline, int reason) {
        v4.e0_2.j(this, timeline, reason);
    }

    @Override
    public void s(int error) {
    }

    @Override
    public void j(boolean isLoading) {
    }

    @Override
    public void H(r5.v_2 trackGroups, d6.h_2 trackSelections) {
    }

    @Override
    public void P(boolean shuffleModeEnabled) {
        v4.e0_2.a(this, shuffleModeEnabled);
    }

    @Override
    public void h(int repeatMode) {
        v4.e0_2.d(this, repeatMode);
    }

    @Override
    public void k(int reason) {
    }

    @Override
    public void y(v4.c0_2 error) {
    }

    @Override
    public void v(m0_2 timeline, Object manifest, int reason) {
    }

    /**
     * Static, and acts on the item at context.currentIndex. A download starts only when the ".mp4"
     * file is absent and the network is up. Otherwise a toast is shown instead.
     */
    public static void downloadVideo(StatusVideoPlayActivity context) {
        String downloadURL = context.videoList.get(context.currentIndex).video;
        File filePath = new File(AppConfig.downloadFolder + "", context.videoList.get(context.currentIndex).title + ".mp4");
        File filePath1 = new File(AppConfig.downloadFolder + "", context.videoList.get(context.currentIndex).title);
        if (!isInDownloadFolder(filePath) || !isInDownloadFolder(filePath1)) {
            return;
        }
        if (!filePath.exists()) {
            if (AppConfig.isNetworkAvailable(context)) {
                j_2.a_2 downloaderBuilder = new j_2.a_2();
                downloaderBuilder.a = context.getApplicationContext();
                downloaderBuilder.b = new o_2(new v_2(new v_2.b_2()));
                downloaderBuilder.c = 3;
                context.downloader = new j_2(downloaderBuilder);
                Context applicationContext = context.getApplicationContext();
                // The shared DownloadManager is created lazily with the application context, so it
                // does not hold this activity.
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = new DownloadManager(applicationContext);
                }
                DownloadManager.instance.add(downloadURL, null);
                // The dialog is shown only while the activity is not finishing. BadTokenException
                // is ignored if the window is already gone.
                if (!context.isFinishing()) {
                    try {
                        if (null != context.downloadDialog) {
                            context.downloadDialog.show();
                        }
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
                String fileName = context.videoList.get(context.currentIndex).title;
                AppConfig.downloadFolder.mkdirs();
                File downloadFile = new File(AppConfig.downloadFolder, fileName);
                if (downloadFile.exists()) {
                    try {
                        downloadFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String destinationPath = downloadFile.getAbsolutePath() + ".mp4";
                k_2.b_2 requestBuilder = new k_2.b_2();
                requestBuilder.d(downloadURL);
                requestBuilder.b = 5;
                requestBuilder.c(2L, TimeUnit.SECONDS);
                requestBuilder.b(1L, TimeUnit.SECONDS);
                requestBuilder.f = 3;
                requestBuilder.h = 3;
                requestBuilder.a(destinationPath);
                requestBuilder.i = new StatusVideoDownloadListener(context, destinationPath);
                context.downloader.a(new k_2(requestBuilder, null));

            } else {
                Toast.makeText(context.context, "Please Check your internet Connection..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.context, "already downloaled video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The file counts as inside only if its canonical path starts with the download folder's
     * canonical path plus a trailing separator. Canonical paths resolve "..", so a title such as
     * "../x" gives a path outside the folder and the check returns false. The separator is added
     * so that a sibling folder sharing the prefix, such as ".../Videos2" against ".../Videos", is
     * not accepted. An IOException returns false, so callers treat the file as not available.
     */
    private static boolean isInDownloadFolder(File file) {
        try {
            String base = AppConfig.downloadFolder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
