/*
 * Shows a vertical, page-snapping feed of status videos read as a JSON list from shared
 * preferences, playing one page at a time with ExoPlayer. A scroll listener works out which page
 * is in view, releases the previous player and builds a new cached progressive player bound to
 * that page's PlayerView. This activity is that player's event listener and uses state changes to
 * show buffering, advance to the next page and close after the last one. Adapter button callbacks
 * copy the item into the download folder and then save, share or send it, with pending_call
 * telling copyFile which follow-up to run. back_flag, changed in onPause, copyFile and onResume,
 * decides when a rating dialog may be offered.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;

import app.listener.WPVideoPlayToggleListener;
import app.listener.WPVideoPauseClickListener;
import app.listener.WPVideoPlayClickListener;
import app.listener.WPVideoNativeAdListener;
import app.listener.VideoPlayAdListener;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import app.adapters.WhatsAppVideoPlayAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import app.core.AppConfig;
import app.core.RateDialog;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

@SuppressLint("WrongConstant")
public class WPVideoPlayActivity extends AppCompatActivity implements Player.EventListener {

    /**
     * Items the adapter pages through, indexed by page position in the scroll listener and the
     * button callbacks. It is filled in onCreate only when the intent carries extras.
     */
    public ArrayList<ModelStatus> statusList;
    public Context context;
    public WhatsAppVideoPlayAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView download_play_recycler;
    /**
     * Starts at -1 so that the first onScrolled call differs from it whatever page it reports, and
     * therefore builds the first player.
     */
    public int currentPosition = -1;
    /**
     * Page taken from the "pos1" extra (default 0) and scrolled to at the end of onCreate.
     */
    public int startPosition;
    /**
     * Chooses copyFile's follow-up after a successful copy: 0 plain save with a possible rating
     * prompt, 1 open the share chooser, 2 send to the hard-coded target package.
     */
    public int pending_call = 0;
    /**
     * Rating-prompt state: 1 after a resume, 2 after any onPause, 3 once a save finishes while it
     * is 2. onResume offers the dialog only in state 3.
     */
    public int back_flag = 1;
    /**
     * Player of the page in view. The scroll listener sets it to the same instance as exoPlayer,
     * and the next page switch removes the listener from it and releases it through this field.
     */
    public SimpleExoPlayer player;
    /**
     * Looked up from the current page's PlayerView on each page switch; onPause and onStop hide it
     * and show playButton.
     */
    public ImageButton pauseButton;
    public ImageButton playButton;
    public SimpleExoPlayer exoPlayer;
    /**
     * Rebuilt on every page switch around the shared application cache.
     */
    public CacheDataSourceFactory dataSourceFactory;
    public LottieAnimationView progressIndicator;
    public LottieAnimationView screen_up_animation;
    public FrameLayout googleAdFrame;
    public TextView adsSpaceText;
    public ImageView img_back;

    /**
     * Wires the native ad view's child views to their ad roles and fills them from the ad's text
     * and icon assets.
     */
    public static void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {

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

        // Called last, once every asset view has been set and filled.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Of the player callbacks, only onPlayerStateChanged does any work here; the rest are empty or
     * hand off to the interface defaults.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }


    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Looks the indicator up again on each state change; it is the same view found in
        // onCreate.
        this.progressIndicator = findViewById(R.id.progress_down);
        // playback states: 2 buffering, 3 ready, 4 ended
        switch (playbackState) {
            case Player.STATE_ENDED: {
                // End of a video: scroll to the next page, whose onScrolled then swaps the player.
                // Example with 5 items: at position 2 it scrolls to 3; at position 4 nothing
                // scrolls and the check below closes the screen.
                int lastIndex = this.adapter.getItemCount() - 1;
                int position = this.currentPosition;
                if (lastIndex != position) {
                    download_play_recycler.smoothScrollToPosition(position + 1);
                }

                if (this.currentPosition == statusList.size() - 1) {
                    onBackPressed();

                }
                break;
            }
            case Player.STATE_BUFFERING:
                this.progressIndicator.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                this.progressIndicator.setVisibility(View.GONE);
                // The hint flag is static on MainActivity, so the swipe hint shows at most once
                // per process, the first time a video becomes ready.
                if (!MainActivity.swipeHintShown) {
                    this.screen_up_animation.setVisibility(View.VISIBLE);
                    MainActivity.swipeHintShown = true;
                }
                break;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, final int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * Finishes first, then stops playback so sound does not continue while the screen closes; the
     * player is released in onDestroy. It also clears the ad-loading flag raised in onCreate.
     */
    @Override
    public void onBackPressed() {
        finish();
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
        AppConfig.isAdLoading = false;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_download_video_play);

        YandexMetrica.reportEvent("oncreate_wppalyer_act");

        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            ste[i].toString();
        }

        context = WPVideoPlayActivity.this;

        progressIndicator = findViewById(R.id.progress_down);
        img_back = findViewById(R.id.img_back);
        screen_up_animation = findViewById(R.id.screen_up);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Raised while this screen is open and reset in onBackPressed.
        AppConfig.isAdLoading = true;

        // Draws an opaque black status bar behind the video feed.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

        adsSpaceText = findViewById(R.id.text_view_for_ads_space);
        googleAdFrame = findViewById(R.id.frame_layout_google);
        // Both branches start with the ad frame hidden and the placeholder text shown; only with a
        // network is a native ad requested, through listener objects that are handed this
        // activity.
        if (AppConfig.isNetworkAvailable(WPVideoPlayActivity.this)) {

            googleAdFrame.setVisibility(View.GONE);
            adsSpaceText.setVisibility(View.VISIBLE);

            // Any exception while building or sending the request is swallowed, leaving the
            // placeholder in place.
            try {
                String adunitId = AppConfig.nativeBannerAdUnit;

                Preconditions.checkNotNull(this, "context cannot be null");
                AdLoader.Builder builder = new AdLoader.Builder(this, adunitId);
                builder.forNativeAd(new WPVideoNativeAdListener(this));
                builder.withAdListener(new VideoPlayAdListener(this));
                AdLoader adLoader;
                adLoader = builder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = requestBuilder.build();
                adLoader.loadAd(request);
            } catch (Exception ex) {

            }
        } else {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceText.setVisibility(View.VISIBLE);
        }

        download_play_recycler = findViewById(R.id.rv_play);
        // The adapter's bind lists this folder before it sets the button listeners.
        if (!AppConfig.downloadFolder.exists()) {
            AppConfig.downloadFolder.mkdirs();
        }


        Bundle extras = getIntent().getExtras();

        // Without extras statusList stays null and the start position stays 0.
        if (extras != null) {
            startPosition = extras.getInt("pos1", 0);
            Type listType;
            listType = new TypeToken<ArrayList<ModelStatus>>() {
            }.getType();
            SharedPreferences settings;
            settings = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
            statusList = new Gson().fromJson(settings.getString("MyObject", ""), listType);
        }

        // A vertical list plus PagerSnapHelper settles every fling on exactly one full-height
        // page, which the offset-divided-by-height page math in onScrolled depends on.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        download_play_recycler.setLayoutManager(layoutManager);
        download_play_recycler.setHasFixedSize(false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(download_play_recycler);


        // One callback serves every page; the clicked view's id selects save, share or send for
        // the item at that position.
        adapter = new WhatsAppVideoPlayAdapter(context, statusList, new WhatsAppVideoPlayAdapter.VideoActionListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onAction(int position, ModelStatus model, View view) {
                switch (view.getId()) {
                    case R.id.button_download_video_activity:
                        // Made again here in case the folder was removed after onCreate.
                        if (!AppConfig.downloadFolder.exists()) {
                            AppConfig.downloadFolder.mkdir();
                        }
                        // onPause is called directly to stop playback; it also sets back_flag to
                        // 2, which copyFile's save branch then turns into 3.
                        pending_call = 0;
                        onPause();
                        ModelStatus downloadStatus = statusList.get(position);
                        String downloadFolderPath = AppConfig.downloadFolder.getAbsolutePath();
                        File file = new File(AppConfig.downloadFolder + "/" + statusList.get(position).getPath());

                        // A copy is made only when no file of that name is already in the download
                        // folder.
                        if (!file.exists()) {
                            copyRecursively(downloadStatus.getFull_path(), downloadFolderPath);
                            // Rebinds every page after the copy.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), "Video already downloaded", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.button_share_video_activity:
                        onPause();
                        File shareFile = new File(AppConfig.downloadFolder + "/" + statusList.get(position).getPath());
                        if (!shareFile.exists()) {
                            // The file is missing, so it is copied first and copyFile's
                            // pending_call 1 branch opens the chooser on the new copy.
                            pending_call = 1;
                            ModelStatus shareStatus = statusList.get(position);
                            String shareFolderPath = AppConfig.downloadFolder.getAbsolutePath();
                            copyRecursively(shareStatus.getFull_path(), shareFolderPath);

                        } else {
                            // The authority packageName + ".provider" has to match a FileProvider
                            // declared by the app, or getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                                    getPackageName() + ".provider", shareFile);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                            share.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                                    + WPVideoPlayActivity.this.getPackageName());
                            startActivity(Intent.createChooser(share, "Share Video"));
                        }

                        break;

                    case R.id.wp_layout:
                        onPause();
                        Context context = getApplicationContext();
                        String notInstalledText = "Whatsapp not installed";
                        boolean whatsAppInstalled = false;
                        // getApplicationInfo throws NameNotFoundException when the package is
                        // absent, which is what the flag records.
                        try {
                            context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                            whatsAppInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            whatsAppInstalled = false;
                        }

                        if (whatsAppInstalled) {
                            File whatsAppFile = new File(AppConfig.downloadFolder + "/" + statusList.get(position).getPath());
                            if (!whatsAppFile.exists()) {
                                // As with sharing, a missing file is copied first and copyFile's
                                // pending_call 2 branch sends it.
                                pending_call = 2;
                                ModelStatus whatsAppStatus = statusList.get(position);
                                String whatsAppFolderPath = AppConfig.downloadFolder.getAbsolutePath();
                                copyRecursively(whatsAppStatus.getFull_path(), whatsAppFolderPath);

                            } else {
                                Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                                        getPackageName() + ".provider", whatsAppFile);
                                Intent wp = new Intent(Intent.ACTION_SEND);
                                wp.setType("video/*");
                                // setPackage limits the intent to the single target package.
                                wp.setPackage("com.whatsapp");
                                wp.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                                wp.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                                        + WPVideoPlayActivity.this.getPackageName());
                                wp.putExtra(Intent.EXTRA_STREAM, uri);
                                WPVideoPlayActivity.this.startActivity(Intent.createChooser(wp, "Share Video"));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), notInstalledText, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        // Stable ids let RecyclerView keep page views matched to items across the
        // notifyDataSetChanged call above.
        adapter.setHasStableIds(true);
        download_play_recycler.setAdapter(adapter);

        download_play_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Integer division of the scroll offset by the page height gives the page index.
                // Example: height 2000, offset 4100 gives page 2. Scrolling down, the index
                // changes only when the offset reaches the next full multiple; scrolling up,
                // offset 3999 already gives page 1.
                int newPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (newPosition != currentPosition) {
                    currentPosition = newPosition;
                    // Only one player exists at a time: the previous page's player stops sending
                    // events here and frees its decoders before a new one is built.
                    if (player != null) {
                        player.removeListener(WPVideoPlayActivity.this);
                        player.release();
                    }
                    int position = currentPosition;
                    ModelStatus model = statusList.get(position);
                    SimpleCache simpleCache = (SimpleCache) MyApplication.mediaCache;

                    DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(WPVideoPlayActivity.this, com.google.android.exoplayer2.util.Util.getUserAgent(WPVideoPlayActivity.this, AppConfig.downloadDirName));
                    // Reads go through the shared cache; FLAG_IGNORE_CACHE_ON_ERROR makes a cache
                    // read error fall back to the upstream source.
                    dataSourceFactory = new CacheDataSourceFactory(simpleCache, upstreamFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(WPVideoPlayActivity.this);
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector(WPVideoPlayActivity.this);
                    DefaultLoadControl loadControl = new DefaultLoadControl();
                    DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(WPVideoPlayActivity.this);
                    Looper myLooper = Looper.myLooper();
                    // The player needs a looper to post its events on; when the calling thread has
                    // none, the main looper is used.
                    if (myLooper == null) {
                        myLooper = Looper.getMainLooper();
                    }
                    SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(WPVideoPlayActivity.this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).setLooper(myLooper).build();
                    exoPlayer = newPlayer;
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                    Uri uri = Uri.parse(model.getFull_path());
                    // The progressive source checks whether to keep loading every 1048576 bytes (1
                    // MiB) read.
                    ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(MediaItem.fromUri(uri));
                    newPlayer.prepare(source);

                    // Registered so that onPlayerStateChanged shows buffering and handles the end
                    // of this page's video.
                    exoPlayer.addListener(WPVideoPlayActivity.this);


                    // The page view comes from the layout manager by position, and its own play,
                    // pause and tap controls are rewired to this activity on every switch.
                    View pageView = layoutManager.findViewByPosition(currentPosition);
                    PlayerView videoview = pageView.findViewById(R.id.playerview);
                    pauseButton = videoview.findViewById(R.id.exo_pause1);
                    playButton = videoview.findViewById(R.id.exo_play1);

                    videoview.setOnClickListener(new WPVideoPlayToggleListener(WPVideoPlayActivity.this));
                    pauseButton.setOnClickListener(new WPVideoPauseClickListener(WPVideoPlayActivity.this));
                    playButton.setOnClickListener(new WPVideoPlayClickListener(WPVideoPlayActivity.this));
                    videoview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                    exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                    TextView category_name = pageView.findViewById(R.id.category_name);
                    // Cleared first, then set to the item's trimmed path.
                    category_name.setText("");
                    String path = model.getPath();
                    path = path.trim();
                    category_name.setText(path);

                    videoview.setPlayer(exoPlayer);
                    // Starts playing as soon as it is ready; storing it in player afterwards makes
                    // it the one the next switch releases.
                    exoPlayer.setPlayWhenReady(true);

                    player = exoPlayer;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change dismisses the swipe hint and marks it shown for the rest
                // of the process.
                MainActivity.swipeHintShown = true;
                screen_up_animation.setVisibility(View.GONE);
            }
        });


        // Runs after the scroll listener is attached, so the layout that follows makes onScrolled
        // build the player for the requested page.
        download_play_recycler.scrollToPosition(startPosition);


        MyApplication.analytics.logEvent("oncreat_WPVideoPlayAct", MyApplication.analyticsParams);
    }


    /**
     * Copies a file, or a directory tree, into toFilePath under the source's own name and asks the
     * media scanner to index each copied file. Example: "/a/b/c.mp4" into "/d" gives "/d/c.mp4".
     * Every exception, including those copyFile rethrows, is only printed.
     */
    public void copyRecursively(String fromFilePath, String toFilePath) {
        try {
            File source = new File(fromFilePath);
            File destination = new File(toFilePath, source.getName());
            if (source.isDirectory() == true) {
                // For a directory, each child is copied into the directory of the same name under
                // the destination, whose parents copyFile creates when it reaches a file.
                String files[] = source.list();
                for (String file : files) {
                    File srcFile = new File(source, file);
                    copyRecursively(srcFile.getPath(), destination.getPath());
                }

            } else {
                copyFile(source, destination);
                try {
                    // Sent per copied file so that galleries can list the new video.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destination)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies one file through channels, then runs the follow-up chosen by pending_call: toast and
     * refresh broadcast always, then a rating prompt, the share chooser or a send to the target
     * package.
     */
    @SuppressLint("WrongConstant")
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // The parent directories and an empty destination file are created before the channels are
        // opened.
        if (!destFile.getParentFile().exists()) destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }


        FileChannel source = null;
        FileChannel destination = null;
        boolean copied = false;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // One transferFrom call of source.size() bytes starting at offset 0 copies the whole
            // file.
            destination.transferFrom(source, 0, source.size());
            // From here on the copy counts as done: later failures, such as a failed share intent,
            // no longer remove the file.
            copied = true;

            Toast.makeText(getApplicationContext(), "Video Saved", Toast.LENGTH_SHORT).show();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TAG_REFRESH_wp"));
            Random rand = new Random();
            // rateBox is 1 to 10, so the even test below passes for 5 of the 10 values.
            int rateBox = rand.nextInt(10) + 1;

            if (pending_call == 0) {
                SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

                // The rating dialog is offered only on a plain save while the screen has not been
                // paused, it has not been rated yet, and rateDialogAnswered is false.
                if ((back_flag == 1) && ((rateBox % 2) == 0) && prefs.getBoolean("rate_pref", false) == false) {

                    if (!MyApplication.rateDialogAnswered) {
                        RateDialog.showRateDialog(this);

                    }
                }
                // A save that finishes after a pause moves the state to 3, so the dialog may be
                // offered in the next onResume instead.
                if (back_flag == 2) {
                    back_flag = 3;
                }
            }

            if (pending_call == 1) {
                // The shared file is the copy just made of the clicked item.
                Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                        getPackageName() + ".provider", destFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                share.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                        + WPVideoPlayActivity.this.getPackageName());
                startActivity(Intent.createChooser(share, "Share Video"));

            }

            // Same intent as the share branch but restricted to the target package.
            if (pending_call == 2) {
                Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                        getPackageName() + ".provider", destFile);
                Intent wp = new Intent(Intent.ACTION_SEND);
                wp.setType("video/*");
                wp.setPackage("com.whatsapp");
                wp.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                wp.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                        + WPVideoPlayActivity.this.getPackageName());
                wp.putExtra(Intent.EXTRA_STREAM, uri);
                WPVideoPlayActivity.this.startActivity(Intent.createChooser(wp, "Share Video"));
            }

            // On success the channels are closed here; the catch below closes them on failure.
            source.close();
            destination.close();
        } catch (Throwable th) {
            // Failures after copied was set are printed but not rethrown, so the caller still
            // broadcasts the scan for the kept file.
            Throwable error = th;
            // on failure both channels are released
            if (source != null) {
                try {
                    source.close();
                } catch (Throwable closeError) {
                    // Only the printed error changes to the close failure; the rethrow below still
                    // uses the original throwable.
                    error = closeError;
                }
            }
            if (destination != null) {
                try {
                    destination.close();
                } catch (Throwable closeError) {
                    error = closeError;
                }
            }
            error.printStackTrace();
            // A copy that did not finish is removed and thrown to the caller, which then neither
            // scans it nor takes it as saved.
            if (!copied) {
                destFile.delete();
                throw th;
            }
        }
    }

    /**
     * Frees the last page's player; earlier players were released on each page switch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    /**
     * Runs both on real lifecycle pauses and when the button callbacks call it directly, and
     * always marks back_flag 2. pauseButton and playButton are set together with player, so they
     * are non-null whenever player is.
     */
    @Override
    public void onPause() {
        super.onPause();
        back_flag = 2;
        if (player != null) {
            player.setPlayWhenReady(false);
            // A paused player stops loading, so a visible buffering indicator is hidden.
            if (this.progressIndicator.getVisibility() == View.VISIBLE) {
                this.progressIndicator.setVisibility(View.GONE);
            }
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State 3 gives a 50% chance of the rating dialog when "rate_pref" is still false and
     * rateDialogAnswered is false; state 3 is kept here and changed only by the next onPause. Any
     * other state returns to 1.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (back_flag == 3) {
            Random rand = new Random();
            int rateBox = rand.nextInt(10) + 1;
            android.content.SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

            if (((rateBox % 2) == 0) && prefs.getBoolean("rate_pref", false) == false) {
                if (!MyApplication.rateDialogAnswered) {
                    RateDialog.showRateDialog(this);
                }
            }
        } else {
            back_flag = 1;
        }
    }

    /**
     * Does the same pause and button swap as onPause, without touching back_flag.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
            if (this.progressIndicator.getVisibility() == View.VISIBLE) {
                this.progressIndicator.setVisibility(View.GONE);
            }

            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }


}
