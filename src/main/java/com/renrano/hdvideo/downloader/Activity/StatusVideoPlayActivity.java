/*
 * Plays a vertical, page-snapping feed of videos, one full-height item per page, and lets the user
 * download or share the one on screen. The starting list is parsed from JSON kept in shared
 * preferences, and further pages come from loadVideos, which chains three network calls and passes
 * the list result to StatusVideoPageCallback. Each time the scroll offset lands on a new index,
 * the scroll listener releases the old player and builds a new one for
 * videoList.get(currentIndex). That player reads the downloaded copy when one exists inside the
 * download folder, and streams through the shared media cache otherwise. The activity's player
 * callbacks then drive the spinner, the swipe hint and the move to the next video. The adapter's
 * buttons set pendingAction and call downloadVideo, which reads the same currentIndex and
 * videoList.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.retrifit.APIClient;
import com.renrano.hdvideo.downloader.retrifit.APIInterface;
import com.renrano.hdvideo.downloader.retrifit.Token;
import com.renrano.hdvideo.downloader.retrifit.UrlResponse;
import com.renrano.hdvideo.downloader.retrifit.VideoList;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;


import app.listener.StatusVideoDownloadListener;
import app.listener.StatusVideoNativeAdListener;
import app.listener.StatusVideoAdFailedListener;
import app.listener.StatusVideoPageCallback;
import app.listener.StatusVideoPlayToggleListener;
import app.listener.StatusVideoPauseClickListener;
import app.listener.VideoPlayControlsClickListener;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import app.adapters.OnlineVideoPlayAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.cache.VideoPreloader;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.AppConfig;
import app.core.RateDialog;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;

/**
 * Full-screen vertical player. Each page change builds a new player for the item at currentIndex
 * and registers this activity with it, so onPlayerStateChanged sees its state changes.
 */
public class StatusVideoPlayActivity extends AppCompatActivity implements Player.EventListener {

    public static final int defaultValue = 0;
    public ImageView backButton;
    /**
     * Only the page at currentIndex owns a player. onScrolled removes the listener from this one
     * and releases it before building the next, and the lifecycle methods pause or release
     * whatever it holds.
     */
    public SimpleExoPlayer currentPlayer; // currently playing player instance

    public List<VideoList.Videodata_model> tempVideoList;
    public RecyclerView recyclerView;
    /**
     * Starts at -1 so that the first index computed in onScrolled, even 0, differs from it and
     * builds the first player.
     */
    public int currentIndex = -1;
    public boolean atListEnd;
    /**
     * Records which button asked for the download before downloadVideo runs: 0 for download, 1 for
     * share and 2 for the WhatsApp share.
     */
    public int pendingAction = 0;

    public OnlineVideoPlayAdapter adapter;
    /**
     * Set by loadVideos and never cleared in this class, so the check in onCreate only guards the
     * first call made there.
     */
    public boolean loading = false;
    //boolean to check if list is already fetching data
    public boolean fetching = false;
    /**
     * Read only in onScrolled, where it blocks pagination together with fetching.
     */
    public boolean paging = false;
    /**
     * The last page number requested. loadVideos raises it before sending and loadFailed lowers it
     * again, so a failed page is asked for once more.
     */
    public int page = 0;
    /**
     * position comes from the "position" extra. While pageThreshold stays 0, the enoughItems test
     * in onScrolled passes for any item count.
     */
    public int position, pageThreshold = 0;
    /**
     * videoList backs every currentIndex lookup in this class. savedVideoList is parsed from the
     * same JSON into a separate list object.
     */
    public List<VideoList.Videodata_model> videoList, savedVideoList;

    public LinearLayoutManager layoutManager;
    public Dialog downloadDialog;
    public TextView progressText;
    /**
     * onPause sets 2 and onResume resets any value other than 3 to 1. The rate dialog is
     * considered only when onResume finds 3.
     */
    public int playState = 1;
    public LottieAnimationView progressView, screenUpView;
    public Button reloadButton;
    public LinearLayout noInternetLayout;
    public DownloadManager downloader;
    public Context context;
    /**
     * The player built most recently in onScrolled. It is copied into currentPlayer once it is
     * bound to its view.
     */
    public SimpleExoPlayer player;
    /**
     * Rebuilt for every page change and shared by the remote and the local media sources of that
     * page.
     */
    public CacheDataSourceFactory mediaSourceFactory;
    public ImageButton pauseButton, playButton;
    public String categoryId;
    /**
     * statusApi is replaced inside loadVideos by an interface built on the video client, so the
     * category-"1" list request does not use the status client.
     */
    public APIInterface videoApi, statusApi;
    /**
     * totalCount starts as the size of the restored list. onScrolled loads more only while
     * lastTotalCount is greater than page and totalCount is greater than videoList.size().
     */
    public Integer totalCount, lastTotalCount;
    // Ads Code
    public TextView adsSpaceView;
    public FrameLayout googleAdFrame;

    /**
     * Only three states get handling: BUFFERING shows the spinner, READY hides it and may show the
     * swipe hint, and ENDED moves to the next item or closes the screen.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Looked up again on every callback, so the field always points at the activity's own
        // spinner view.
        this.progressView = findViewById(R.id.progress_down);

        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressView.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED: {
                int size = adapter.getItemCount();

                // When currentIndex equals adapter.getItemCount() - 1 (for example 9 of 10 items),
                // the activity finishes. Otherwise currentIndex + 1 is passed to
                // recyclerView.smoothScrollToPosition. If
                // atListEnd is set, onBackPressed() runs as well.
                if (size - 1 != currentIndex) {
                    recyclerView.smoothScrollToPosition(currentIndex + 1);
                } else {
                    finish();
                }
                if (atListEnd) {
                    onBackPressed();
                }
            }
            break;
            case Player.STATE_READY:
                progressView.setVisibility(View.GONE);
                try {
                    getSharedPreferences("pref_screen_up", Context.MODE_PRIVATE);
                    // MainActivity.swipeHintShown is static, so the screen-up hint shows at most once
                    // while the flag stays true across activities. onScrollStateChanged also sets
                    // the flag and hides the hint.
                    if (!MainActivity.swipeHintShown) {
                        screenUpView.setVisibility(View.VISIBLE);
                        MainActivity.swipeHintShown = true;
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the current video, clears the ad-loading flag that onCreate set, and sends a local
     * "TAG_REFRESH_VIDEO" broadcast before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
        AppConfig.isAdLoading = false;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TAG_REFRESH_VIDEO"));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters later on: the list must be restored and the adapter and scroll
        // listener attached before onScrolled can index videoList and build a player.
        setContentView(R.layout.activity_video_play);
        YandexMetrica.reportEvent("oncreate_Statusvideo_act");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTrace[i].toString();
        }
        context = this;
        tempVideoList = new ArrayList<>();
        videoList = new ArrayList<>();

        progressView = findViewById(R.id.progress_down);
        backButton = findViewById(R.id.img_back);

        screenUpView = findViewById(R.id.screen_up);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Creating the folder here lets the later File and canonical-path checks resolve against a
        // directory that exists.
        if (!AppConfig.downloadFolder.exists()) {
            AppConfig.downloadFolder.mkdirs();
        }
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        // Stays true until onBackPressed clears it.
        AppConfig.isAdLoading = true;
        // Ads Code
        adsSpaceView = findViewById(R.id.text_view_for_ads_space);
        googleAdFrame = findViewById(R.id.frame_layout_google);
        // Both branches hide the Google frame and show the spacer view. With a network, a native
        // ad load is also started, and its success and failure listeners receive this activity.
        if (AppConfig.isNetworkAvailable(this)) {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);
            try {
                String adUnitId = AppConfig.nativeBannerAdUnit;
                Preconditions.checkNotNull(this, "context cannot be null");
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnitId);
                StatusVideoNativeAdListener nativeAdListener = new StatusVideoNativeAdListener(this);
                adLoaderBuilder.forNativeAd(nativeAdListener);
                StatusVideoAdFailedListener adListener = new StatusVideoAdFailedListener(this);
                adLoaderBuilder.withAdListener(adListener);
                AdLoader adLoader;
                adLoader = adLoaderBuilder.build();

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = requestBuilder.build();
                adLoader.loadAd(request);


            } catch (Exception ignore) {

            }


        } else {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);
        }

        // Only "position" and "cat_id" come from the intent. The list itself is read from the
        // "MyObject" JSON under "yourPrefsKey". Without extras, videoList stays the empty list
        // created above and categoryId stays null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            position = bundle.getInt("position", 0);
            categoryId = bundle.getString("cat_id");
            Type type = new TypeToken<ArrayList<VideoList.Videodata_model>>() {
            }.getType();
            SharedPreferences sharedPreferences = getSharedPreferences("yourPrefsKey", MODE_PRIVATE);
            Gson parser = new Gson();
            String json = sharedPreferences.getString("MyObject", "");
            // Parsing the same JSON twice gives two independent lists, so changes to videoList do
            // not show up in savedVideoList.
            videoList = parser.fromJson(json, type);
            savedVideoList = parser.fromJson(json, type);
            totalCount = videoList.size();
        }
        recyclerView = findViewById(R.id.rv_play);
        // A vertical list with a PagerSnapHelper settles on exactly one item per fling. The offset
        // / height index in onScrolled relies on every item being as tall as the RecyclerView.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(false);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        // Built once here and shown by downloadVideo. Because it is not cancelable, only code can
        // close it, and progressText is the text view inside it that shows progress.
        downloadDialog = new Dialog(this);
        Objects.requireNonNull(downloadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View layout = getLayoutInflater().inflate(R.layout.dialog_download, null);
        Objects.requireNonNull(downloadDialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadDialog.setContentView(layout);
        downloadDialog.setCancelable(false);
        progressText = layout.findViewById(R.id.text_progress);
        TextView text_title = downloadDialog.findViewById(R.id.tvDialogText);
        text_title.setText("Downloading...");

        reloadButton = findViewById(R.id.btn_reload);
        noInternetLayout = findViewById(R.id.lin_no_internet);

        // With a network, the first page loads right away. Without one, the no-internet layout
        // stays up until the reload button finds a network and calls loadVideos(true).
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
                if (AppConfig.isNetworkAvailable(StatusVideoPlayActivity.this)) {
                    noInternetLayout.setVisibility(View.GONE);
                    loadVideos(true);
                } else {
                    Toast.makeText(StatusVideoPlayActivity.this, "Please check your interner Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Dispatches by the id of the clicked view. Every branch works on
        // videoList.get(currentIndex), not on the index passed in.
        adapter = new OnlineVideoPlayAdapter(this, new OnlineVideoPlayAdapter.VideoActionListener() {
            @Override
            public void onAction(int index, VideoList.Videodata_model item, View view) {
                switch (view.getId()) {
                    case R.id.button_download_video_activity:
                        // A plain download first pauses the current video and swaps the pause
                        // button for the play button, so playback does not run under the progress
                        // dialog.
                        pendingAction = 0;
                        if (null != currentPlayer) {
                            currentPlayer.setPlayWhenReady(false);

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

                    case R.id.button_share_video_activity:
                        // onPause is called directly to stop playback and set playState to 2.
                        onPause();
                        File videoFile = new File(AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4");
                        // Shares through FileProvider only when the ".mp4" exists inside the
                        // download folder. Otherwise it downloads with pendingAction 1, leaving
                        // the share to the download path.
                        if (!videoFile.exists() || !isInDownloadFolder(videoFile)) {
                            if (!AppConfig.downloadFolder.exists()) {
                                AppConfig.downloadFolder.mkdir();
                            }
                            pendingAction = 1;
                            downloadVideo(StatusVideoPlayActivity.this);
                        } else {
                            Uri uri = FileProvider.getUriForFile(StatusVideoPlayActivity.this, getPackageName() + ".provider", videoFile);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                            share.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(Intent.createChooser(share, "Share Video"));
                        }
                        break;
                    case R.id.lin_report:
                        onPause();
                        break;
                    case R.id.wp_layout:

                        boolean whatsAppInstalled = false;

                        try {
                            // getApplicationInfo throws NameNotFoundException when the package is
                            // absent, so reaching the next line means WhatsApp is installed.
                            getApplicationContext().getPackageManager().getApplicationInfo("com.whatsapp", 0);
                            whatsAppInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            whatsAppInstalled = false;
                        }
                        if (whatsAppInstalled) {
                            onPause();
                            File filePath = new File(AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4");
                            if (!filePath.exists() || !isInDownloadFolder(filePath)) {
                                if (!AppConfig.downloadFolder.exists()) {
                                    AppConfig.downloadFolder.mkdir();
                                }
                                pendingAction = 2;
                                downloadVideo(StatusVideoPlayActivity.this);
                            } else {
                                Uri uri = FileProvider.getUriForFile(StatusVideoPlayActivity.this, getPackageName() + ".provider", filePath);

                                Intent shareWhatsApp = new Intent();
                                shareWhatsApp.setAction(Intent.ACTION_SEND);
                                shareWhatsApp.setType("video/*");
                                // setPackage limits the chooser to WhatsApp. A missing local copy
                                // is downloaded first with pendingAction 2.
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

        // Stable ids let RecyclerView keep item views matched to their items across data changes,
        // which findViewByPosition in onScrolled depends on.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Integer division turns the pixel offset into a page index. With a 1920 px high
                // list, an offset of 3840 gives 2 and an offset of 2500 gives 1. Scrolling down
                // therefore switches players only when the next page fully arrives, while
                // scrolling up switches as soon as the offset drops below the boundary.
                int index = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (index != currentIndex) {
                    currentIndex = index;
                    // Removing the listener before release keeps the old player's final state
                    // changes out of onPlayerStateChanged.
                    if (currentPlayer != null) {
                        currentPlayer.removeListener(StatusVideoPlayActivity.this);
                        currentPlayer.release();
                    }
                    VideoList.Videodata_model item = videoList.get(currentIndex);

                    File filePath = new File(AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4");
                    String downloadedPath = AppConfig.downloadFolder + "/" + videoList.get(currentIndex).title + ".mp4";
                    // Create cache object
                    SimpleCache mediaCache = (SimpleCache) MyApplication.mediaCache;
                    mediaSourceFactory =
                            new CacheDataSourceFactory(mediaCache, new DefaultDataSourceFactory(StatusVideoPlayActivity.this,
                                    Util.getUserAgent(StatusVideoPlayActivity.this, AppConfig.downloadDirName)), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

                    DefaultRenderersFactory renderersFactory =
                            new DefaultRenderersFactory(StatusVideoPlayActivity.this);
                    DefaultTrackSelector trackSelector =
                            new DefaultTrackSelector(StatusVideoPlayActivity.this);
                    DefaultLoadControl loadControl = new DefaultLoadControl();
                    DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(StatusVideoPlayActivity.this);
                    // On the UI thread, where scroll callbacks arrive, myLooper is the main
                    // looper. The fallback keeps the builder from getting a null looper.
                    Looper looper = Looper.myLooper();
                    if (looper == null) {
                        looper = Looper.getMainLooper();
                    }
                    Clock clock = Clock.DEFAULT;
                    AnalyticsCollector analyticsCollector = new AnalyticsCollector(clock);
                    DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                    player = new SimpleExoPlayer.Builder(StatusVideoPlayActivity.this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl)
                            .setBandwidthMeter(bandwidthMeter)
                            .setAnalyticsCollector(analyticsCollector)
                            .setClock(clock)
                            .setLooper(looper)
                            .build();
                    // play the local copy when it was already downloaded
                    if (!filePath.exists() || !isInDownloadFolder(filePath)) {
                        player.prepare(new ProgressiveMediaSource.Factory(
                                        mediaSourceFactory,
                                        new DefaultExtractorsFactory())
                                        .setDrmSessionManager(drmSessionManager)
                                        .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                                        .setContinueLoadingCheckIntervalBytes(1048576)
                                        .createMediaSource(MediaItem.fromUri(Uri.parse(item.video)))
                        );
                    } else {
                        player.prepare(new ProgressiveMediaSource.Factory(
                                        mediaSourceFactory,
                                        new DefaultExtractorsFactory())
                                        .setDrmSessionManager(drmSessionManager)
                                        .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                                        .setContinueLoadingCheckIntervalBytes(1048576)
                                        .createMediaSource(MediaItem.fromUri(Uri.parse(downloadedPath)))
                        );
                    }

                    player.addListener(StatusVideoPlayActivity.this);
                    // The item view must already be laid out at currentIndex, because the
                    // PlayerView, the buttons and the title views are all looked up inside it.
                    View rootView = layoutManager.findViewByPosition(currentIndex);
                    PlayerView playerView = rootView.findViewById(R.id.playerview);
                    pauseButton = playerView.findViewById(R.id.exo_pause1);
                    playButton = playerView.findViewById(R.id.exo_play1);

                    // Each click listener gets this activity, so it acts on whichever player and
                    // buttons these fields hold when the click happens.
                    playerView.setOnClickListener(new StatusVideoPlayToggleListener(StatusVideoPlayActivity.this));
                    pauseButton.setOnClickListener(new StatusVideoPauseClickListener(StatusVideoPlayActivity.this));
                    playButton.setOnClickListener(new VideoPlayControlsClickListener(StatusVideoPlayActivity.this));
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    TextView title = rootView.findViewById(R.id.category_name);
                    title.setText("");
                    String titleText = item.title;
                    title.setText(titleText.trim());

                    TextView videoByText = rootView.findViewById(R.id.txt_videoby);
                    videoByText.setText("");
                    String videoBy = "By " + item.videoby.trim();
                    videoByText.setText(videoBy);

                    // The player is bound and set to autoplay before it becomes currentPlayer, so
                    // the next page change releases exactly this instance.
                    playerView.setPlayer(player);
                    player.setPlayWhenReady(true);
                    currentPlayer = player;
                }
                // Example: with 20 items, 1 visible child and first visible position 19, 19 + 1 >=
                // 20 sets reachedEnd. Scrolling back to position 10 clears it again.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                boolean notLoading = !fetching && !paging;
                boolean reachedEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
                // atListEnd is read in onPlayerStateChanged when playback ends, so that the last
                // video's end also triggers onBackPressed().
                atListEnd = reachedEnd;

                /*pagination code start*/
                boolean canScrollVertically = firstVisibleItem >= 1; //check for scroll down
                boolean enoughItems = totalItemCount >= pageThreshold;

                boolean shouldLoadMore =
                        canScrollVertically && reachedEnd && enoughItems && notLoading;

                // More pages are requested only after the list holds at least 20 items and no
                // fetch is under way. Once these checks pass, loadVideos(false) runs while the
                // counts still show more on the server.
                if (shouldLoadMore && videoList.size() >= 20) { //scroll down
                    if (lastTotalCount > page && totalCount > videoList.size()) {
                        loadVideos(false);
                    }
                }
                /*pagination code stop*/
            }

            // Any change of scroll state counts as the user having seen the hint, so it is hidden
            // and not shown again.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                MainActivity.swipeHintShown = true;
                screenUpView.setVisibility(View.GONE);
            }
        });
        MyApplication.analytics.logEvent("oncreat_StatusVideoPlayAct", MyApplication.analyticsParams);
    }

    /**
     * Static and stateless. It registers the headline, body, call-to-action and icon views with
     * the ad view, then fills them from the ad. The layout must hold a TextView, a TextView and a
     * Button for the three text assets, or the casts throw.
     */
    public static void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad has no icon.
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
     * Of the player callbacks, only onPlayerStateChanged reacts. The others are empty or forward
     * to the Player.EventListener defaults.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    /**
     * page is incremented before any request, so the first call asks for page "1". fetching is set
     * here before the three chained calls (token, then URL list, then video list). A non-200
     * status or a failure at any step ends the chain in loadFailed.
     */
    public void loadVideos(final boolean first) {
        loading = true;
        fetching = true;
        page++;
        // Two new API interfaces are built on every call, one from the video client, which serves
        // the token and the list, and one from the status client, which serves the URL list.
        videoApi = APIClient.getClient_video().create(APIInterface.class);
        statusApi = APIClient.getClient_status_video().create(APIInterface.class);
        Call<Token> tokenCall = videoApi.gettoken();
        tokenCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if (response.code() == 200) {
                    Token tokendata = response.body();
                    // The token from the first response becomes the Bearer header for the list
                    // request in the third call.
                    final String authToken = "Bearer " + tokendata.token;
                    Call<UrlResponse> urlResponseCall = statusApi.URL_RESPONSE_CALL();
                    urlResponseCall.enqueue(new Callback<UrlResponse>() {
                        @Override
                        public void onResponse(Call<UrlResponse> call, Response<UrlResponse> response) {
                            if (response.code() == 200) {
                                UrlResponse urlResponse = response.body();
                                if (urlResponse != null) {
                                    String url = urlResponse.aPIlinks.get(0).videoStatusAPI;

                                    statusApi = APIClient.getClient_video().create(APIInterface.class);

                                    Call<VideoList> listCall = null;
                                    // Category "1" is requested as category "0", and every other
                                    // category is sent as given. Both requests use the current
                                    // page as a string.
                                    if (categoryId.equals("1")) {
                                        listCall = statusApi.getvideolist(authToken, "0", String.valueOf(page));
                                    } else {
                                        listCall = videoApi.getvideolist(authToken, categoryId, String.valueOf(page));
                                    }
                                    // StatusVideoPageCallback gets the activity and the first
                                    // flag, so it can tell the initial load from a pagination
                                    // load.
                                    listCall.enqueue(new StatusVideoPageCallback(StatusVideoPlayActivity.this, first));
                                }
                            } else {
                                loadFailed();
                            }
                        }

                        @Override
                        public void onFailure(Call<UrlResponse> call, Throwable t) {
                            loadFailed();
                        }
                    });
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                loadFailed();
            }
        });

    }

    /**
     * Undoes loadVideos' page step and fetching flag, so a later scroll or reload asks for the
     * same page again, and tells the user.
     */
    public void loadFailed() {
        page--;
        fetching = false;
        Toast.makeText(this, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume reads this value. Setting 2 here means the next resume resets it to 1 and does
        // not offer the rate dialog.
        playState = 2;
        if (null != currentPlayer) {
            // The share, report and WhatsApp actions also call this method directly, not only the
            // lifecycle, so the button swap has to match the paused player.
            currentPlayer.setPlayWhenReady(false);

            if (progressView.getVisibility() == View.VISIBLE)
                progressView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the video the same way as onPause but leaves playState untouched.
        if (null != currentPlayer) {
            currentPlayer.setPlayWhenReady(false);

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
            // Releases the player that is still bound, without removing the listener, and then
            // resets the spinner and buttons.
            currentPlayer.release();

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
            // "rate_pref" is true or while rateDialogAnswered is set.
            int value = rand.nextInt(10) + 1;
            // The dialog is offered only once playState is 3, and it is skipped when "rate_pref"
            // in "mypref" is already true.
            SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
            if ((value % 2) == 0 && !prefs.getBoolean("rate_pref", false) && !MyApplication.rateDialogAnswered) {
                RateDialog.showRateDialog(this); // Rate
            }
        } else {
            playState = 1;
        }

    }

    @Override
    public void onSeekProcessed() {
    }

    /**
     * Forwards to the interface default. Its sibling overloads nearby do nothing.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * The older three-argument overload, kept as an empty override.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    /**
     * Static, and acts on the item at activity.currentIndex. A download starts only when the ".mp4"
     * file is absent and the network is up. Otherwise a toast is shown instead.
     */
    public static void downloadVideo(StatusVideoPlayActivity activity) {
        // URL and title both come from the item at currentIndex, the same index the scroll
        // listener used to build the current player.
        String downloadURL = activity.videoList.get(activity.currentIndex).video;
        File filePath = new File(AppConfig.downloadFolder + "", activity.videoList.get(activity.currentIndex).title + ".mp4");
        File titleFile = new File(AppConfig.downloadFolder + "", activity.videoList.get(activity.currentIndex).title);
        // Both the ".mp4" target and the bare title path must resolve inside the download folder.
        // For a folder /x/d and title "a", /x/d/a.mp4 passes. A title containing "../" can resolve
        // outside it, and then the method returns with no toast and no dialog.
        if (!isInDownloadFolder(filePath) || !isInDownloadFolder(titleFile)) {
            return;
        }
        if (!filePath.exists()) {
            if (AppConfig.isNetworkAvailable(activity)) {
                // A new DownloadManager with three worker threads is built for every download and
                // stored on the activity, replacing any earlier one.
                DownloadManager.Builder downloaderBuilder = new DownloadManager.Builder();
                downloaderBuilder.context(activity.getApplicationContext());
                downloaderBuilder.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
                downloaderBuilder.threadPoolSize(3);
                activity.downloader = downloaderBuilder.build();
                Context applicationContext = activity.getApplicationContext();
                // The shared VideoPreloader is created lazily with the application context, so it
                // does not hold this activity.
                if (VideoPreloader.instance == null) {
                    VideoPreloader.instance = new VideoPreloader(applicationContext);
                }
                // The same URL is also handed to the shared preloader, with no listener.
                VideoPreloader.instance.preload(downloadURL, null);
                // The dialog is not shown on a finishing activity, and a BadTokenException from a
                // window that is gone is swallowed so the download can still be queued.
                if (!activity.isFinishing()) {
                    try {
                        if (null != activity.downloadDialog) {
                            activity.downloadDialog.show();
                        }
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
                String fileName = activity.videoList.get(activity.currentIndex).title;
                AppConfig.downloadFolder.mkdirs();
                File downloadFile = new File(AppConfig.downloadFolder, fileName);
                if (downloadFile.exists()) {
                    try {
                        downloadFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The destination is the title path plus ".mp4", the same file the existence check
                // above tested, so a second call after success shows the "already" toast.
                String destinationPath = downloadFile.getAbsolutePath() + ".mp4";
                DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                requestBuilder.url(downloadURL);
                // A failed transfer is retried up to 5 times, 2 seconds apart. Progress is
                // reported once per second to StatusVideoDownloadListener, which also gets the
                // destination path.
                requestBuilder.retryTime(5);
                requestBuilder.retryInterval(2L, TimeUnit.SECONDS);
                requestBuilder.progressInterval(1L, TimeUnit.SECONDS);
                requestBuilder.priority(Priority.HIGH);
                requestBuilder.allowedNetworkTypes(3);
                requestBuilder.destinationFilePath(destinationPath);
                requestBuilder.downloadCallback(new StatusVideoDownloadListener(activity, destinationPath));
                activity.downloader.add(requestBuilder.build());

            } else {
                Toast.makeText(activity.context, "Please Check your internet Connection..", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, "already downloaled video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For a base /x/d, a
     * separator is appended so that /x/dother/v.mp4 does not pass as inside /x/d.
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
