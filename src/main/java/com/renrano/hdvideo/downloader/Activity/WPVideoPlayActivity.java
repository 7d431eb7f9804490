package com.renrano.hdvideo.downloader.Activity;

import a5.l_2;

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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u_2;

import com.airbnb.lottie.LottieAnimationView;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.d_2;
import com.yandex.metrica.YandexMetrica;

import g.f_2;

import app.listener.WPVideoPlayToggleListener;
import app.listener.WPVideoPauseClickListener;
import app.listener.WPVideoPlayClickListener;
import app.listener.WPVideoNativeAdListener;
import app.listener.VideoPlayAdListener;

import g6.n_2;
import g6.p_2;
import g6.s_2;

import h6.e_2;
import h6.t_2;

import app.adapters.VideoPlayAdapter;

import y6.b_2;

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

import r5.o_2;
import r5.v_2;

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

import v4.c0_2;
import v4.e0_2;
import v4.f0_2;
import v4.h_2;
import v4.k_2;
import v4.l0_2;
import v4.m0_2;

@SuppressLint("WrongConstant")
public class WPVideoPlayActivity extends f_2 implements f0_2.a_2 {

    public ArrayList<ModelStatus> statusList;
    public Context context;
    public VideoPlayAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView download_play_recycler;
    public int currentPosition = -1;
    public int startPosition;
    public int pending_call = 0;
    public int back_flag = 1;
    public l0_2 player;
    public ImageButton pauseButton;
    public ImageButton playButton;
    public l0_2 exoPlayer;
    public e_2 dataSourceFactory;
    public LottieAnimationView progressIndicator;
    public LottieAnimationView screen_up_animation;
    public FrameLayout native_ad_frame;
    public TextView text_view_for_space;
    public ImageView img_back;

    public static void bindNativeAd(b_2 nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView.getBodyView()).setText(nativeAd.a());
        ((Button) adView.getCallToActionView()).setText(nativeAd.b());

        // nativeAd must be a ky instance, or this cast throws ClassCastException.
        ky recentAd = (ky) nativeAd;

        if (recentAd.c == null) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad has no
            // icon.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    recentAd.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public void m(k_2 error) {

    }

    @Override
    public void s(int mediaPeriodIndex) {

    }

    @Override
    public void H(v_2 trackGroup, d6.h_2 trackSelections) {

    }

    @Override
    public void v(m0_2 timeline, Object manifest, int reason) {

    }

    @Override
    public void d() {

    }

    @Override
    public void P(boolean z) {
        e0_2.a(this, z);
    }


    @Override
    public void y(c0_2 playbackParameters) {

    }

    @Override
    public void h(int repeatMode) {
        e0_2.d(this, repeatMode);
    }

    @Override
    public void j(boolean shuffleModeEnabled) {

    }


    @Override
    public void k(int reason) {

    }

    @Override
    public void F(boolean isLoading) {

    }

    /**
     * When playback ends, the list moves to the next item. On the last item there is no scroll,
     * and the screen is left through onBackPressed instead.
     */
    @Override
    public void i(boolean playWhenReady, int playbackState) {
        // The indicator is looked up again on every state change, so this callback never depends
        // on the field set in onCreate.
        this.progressIndicator = findViewById(R.id.progress_down);
        // playback states: 2 buffering, 3 ready, 4 ended
        switch (playbackState) {
            case 4: {
                int size = this.adapter.getItemCount() - 1;
                int i3 = this.currentPosition;
                if (size != i3) {
                    download_play_recycler.h0(i3 + 1);
                }

                if (this.currentPosition == statusList.size() - 1) {
                    onBackPressed();

                }
                break;
            }
            case 2:
                this.progressIndicator.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.progressIndicator.setVisibility(View.GONE);
                // The swipe hint is shown at most once per false-to-true change of the shared
                // flag. Any scroll state change also sets the flag and hides the hint.
                if (!MainActivity.isAdReady) {
                    this.screen_up_animation.setVisibility(View.VISIBLE);
                    MainActivity.isAdReady = true;
                }
                break;
        }
    }

    @Override
    public void z(m0_2 timeline, final int reason) {
        e0_2.j(this, timeline, reason);
    }

    @Override
    public void onBackPressed() {
        e.b();
        l0_2 currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.a(false);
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
        // The flag stays true while this screen is open and is cleared again in onBackPressed.
        AppConfig.isAdLoading = true;

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(e0.a_2.b(getApplicationContext(), R.color.black));

        text_view_for_space = findViewById(R.id.text_view_for_ads_space);
        native_ad_frame = findViewById(R.id.frame_layout_google);
        if (AppConfig.isNetworkAvailable(WPVideoPlayActivity.this)) {

            // In both branches the ad frame starts hidden and the spacer view keeps its place.
            native_ad_frame.setVisibility(View.GONE);
            text_view_for_space.setVisibility(View.VISIBLE);

            try {
                String adunitId = AppConfig.nativeAdUnit2;

                d_2.j(this, "context cannot be null");
                wk adClient = yk.f.b;
                fw ad_options = new fw();
                Objects.requireNonNull(adClient);
                uk builderTask = new uk(adClient, this, adunitId, ad_options);
                ol builder = builderTask.d(this, false);
                try {
                    builder.g3(new ly(new WPVideoNativeAdListener(this)));
                } catch (RemoteException e) {
                    r.a_2.f("Failed to add google native ad listener", e);
                }
                try {
                    builder.z2(new ak(new VideoPlayAdListener(this)));
                } catch (RemoteException e) {
                    r.a_2.f("Failed to set AdListener.", e);
                }
                m6.d_2 adLoader;
                // If building the loader throws, a fallback loader is used so the request code
                // below still runs.
                try {
                    adLoader = new m6.d_2(this, builder.h(), ik.a);
                } catch (RemoteException e) {
                    adLoader = new m6.d_2(this, new ln(new mn()), ik.a);
                }
                en requestBuilder = new en();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                fn request = new fn(requestBuilder);
                try {
                    // A failure to send the request is ignored. The surrounding catch also keeps
                    // any ad error from stopping onCreate.
                    adLoader.c.Z(adLoader.a.a(adLoader.b, request));
                } catch (RemoteException unused) {
                }
            } catch (Exception ex) {

            }
        } else {
            native_ad_frame.setVisibility(View.GONE);
            text_view_for_space.setVisibility(View.VISIBLE);
        }

        download_play_recycler = findViewById(R.id.rv_play);


        Bundle b = getIntent().getExtras();

        // Only pos1 is taken from the extras. The list itself is read from the stored string in
        // preferences, and without extras statusList stays null when the adapter is built.
        if (b != null) {
            startPosition = b.getInt("pos1", 0);
            b.getString("frag");
            Type fooType;
            fooType = new pa.a_2<ArrayList<ModelStatus>>() {
            }.b;
            SharedPreferences settings;
            settings = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
            statusList = new ka.d_2().b(settings.getString("MyObject", ""), fooType);
        }

        // A vertical list with a snap helper shows one video per page, which the index formula in
        // onScrolled relies on.
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        download_play_recycler.setLayoutManager(layoutManager);
        download_play_recycler.setHasFixedSize(false);
        u_2 snapHelper = new u_2();
        snapHelper.a(download_play_recycler);


        adapter = new VideoPlayAdapter(context, statusList, new VideoPlayAdapter.VideoActionListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onAction(int position, ModelStatus model, View view) {
                switch (view.getId()) {
                    case R.id.button_download_video_activity:
                        if (!AppConfig.downloadFolder.exists()) {
                            AppConfig.downloadFolder.mkdir();
                        }
                        // pending_call tells copyFile what to do once the copy finishes: 0 saves
                        // only, 1 opens the share chooser and 2 sends to com.whatsapp.
                        pending_call = 0;
                        // onPause is called directly so that back_flag becomes 2. copyFile then
                        // moves it to 3, and the next onResume may offer the rating dialog.
                        onPause();
                        ModelStatus model1 = statusList.get(position);
                        String paths = AppConfig.downloadFolder.getAbsolutePath();
                        File file = new File(AppConfig.downloadFolder + "/" + statusList.get(currentPosition).getPath());

                        if (!file.exists()) {
                            copyRecursively(model1.getFull_path(), paths);
                            adapter.a.b();
                        } else {
                            Toast.makeText(getApplicationContext(), "Video already downloaded", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.button_share_video_activity:
                        onPause();
                        File file2 = new File(AppConfig.downloadFolder + "/" + statusList.get(currentPosition).getPath());
                        boolean chek = file2.exists();
                        if (!file2.exists()) {
                            pending_call = 1;
                            ModelStatus model2 = statusList.get(position);
                            String paths2 = AppConfig.downloadFolder.getAbsolutePath();
                            copyRecursively(model2.getFull_path(), paths2);

                        } else {
                            file2.getAbsolutePath();
                            // The authority must match the provider declared for this package with
                            // the ".provider" suffix, or getUriForFile throws.
                            Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                                    getPackageName() + ".provider", file2);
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
                        String result = "Whatsapp not installed";
                        boolean app_bool = false;
                        try {
                            // getApplicationInfo throws NameNotFoundException when the package is
                            // not installed, which leads to the toast below.
                            context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                            app_bool = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            app_bool = false;
                        }

                        if (app_bool) {
                            File file3 = new File(AppConfig.downloadFolder + "/" + statusList.get(currentPosition).getPath());
                            if (!file3.exists()) {
                                pending_call = 2;
                                ModelStatus model3 = statusList.get(position);
                                String paths3 = AppConfig.downloadFolder.getAbsolutePath();
                                copyRecursively(model3.getFull_path(), paths3);

                            } else {
                                file3.exists();
                                file3.getAbsolutePath();
                                Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                                        getPackageName() + ".provider", file3);
                                Intent wp = new Intent(Intent.ACTION_SEND);
                                wp.setType("video/*");
                                wp.setPackage("com.whatsapp");
                                wp.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                                wp.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                                        + WPVideoPlayActivity.this.getPackageName());
                                wp.putExtra(Intent.EXTRA_STREAM, uri);
                                WPVideoPlayActivity.this.startActivity(Intent.createChooser(wp, "Share Video"));
                            }
                        } else {
                            Context context2 = getApplicationContext();
                            CharSequence text = result;
                            int duration = Toast.LENGTH_SHORT;
                            Toast toast = Toast.makeText(context2, text, duration);
                            toast.show();
                        }
                        break;
                }
            }
        });
        adapter.f(true);
        download_play_recycler.setAdapter(adapter);

        download_play_recycler.h(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Page index is the scroll offset divided by the list height, which assumes every
                // item fills the whole list. For example, with a height of 1920 and an offset of
                // 3840 the index is 2. The snap helper keeps the offset on whole pages, and the
                // body below runs only when the index changes.
                int newPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (newPosition != currentPosition) {
                    currentPosition = newPosition;
                    // The old player is handled here, and player is only reassigned at the end of
                    // this block. Until then, lifecycle callbacks still reach the previous
                    // instance.
                    if (player != null) {
                        player.V();
                        player.c.f(WPVideoPlayActivity.this);
                        player.L();
                    }
                    int position = currentPosition;
                    ModelStatus model = statusList.get(position);
                    t_2 simpleCache = (t_2) MyApplication.mediaCache;

                    p_2 upstreamFactory = new p_2(WPVideoPlayActivity.this, i6.a0_2.p(WPVideoPlayActivity.this, AppConfig.downloadDirName));
                    dataSourceFactory = new e_2(simpleCache, upstreamFactory, 2);
                    v4.j_2 renderersFactory = new v4.j_2(WPVideoPlayActivity.this);
                    d6.c_2 trackSelector = new d6.c_2(WPVideoPlayActivity.this);
                    h_2 loadControl = new h_2();
                    n_2 bandwidthMeter = n_2.i(WPVideoPlayActivity.this);
                    Looper myLooper = Looper.myLooper();
                    if (myLooper == null) {
                        myLooper = Looper.getMainLooper();
                    }
                    // A new player is built on every page change. It uses the calling thread's
                    // looper, or the main looper when the thread has none.
                    l0_2 simpleExoPlayer = new l0_2(WPVideoPlayActivity.this, renderersFactory, trackSelector, loadControl, l_2.a, bandwidthMeter, new w4.a_2(i6.c_2.a), i6.c_2.a, myLooper);
                    exoPlayer = simpleExoPlayer;
                    b5.e_2 extractorsFactory = new b5.e_2();
                    s_2 loadErrorPolicy = new s_2();
                    Uri uri = Uri.parse(model.getFull_path());
                    o_2 source = new o_2(uri, dataSourceFactory, extractorsFactory, l_2.a, loadErrorPolicy, null, 1048576, null);
                    simpleExoPlayer.K(source);

                    exoPlayer.V();
                    // addIfAbsent keeps this activity from being registered twice on the new
                    // player's listener list.
                    exoPlayer.c.h.addIfAbsent(new v4.d_2.a_2(WPVideoPlayActivity.this));


                    View player_view = layoutManager.s(currentPosition);
                    PlayerView videoview = player_view.findViewById(R.id.playerview);
                    // These buttons are assigned before player is set, so whenever player is
                    // non-null, onPause and onStop can use them without a null check.
                    pauseButton = (ImageButton) videoview.findViewById(R.id.exo_pause1);
                    playButton = (ImageButton) videoview.findViewById(R.id.exo_play1);

                    videoview.setOnClickListener(new WPVideoPlayToggleListener(WPVideoPlayActivity.this));
                    pauseButton.setOnClickListener(new WPVideoPauseClickListener(WPVideoPlayActivity.this));
                    playButton.setOnClickListener(new WPVideoPlayClickListener(WPVideoPlayActivity.this));
                    videoview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                    exoPlayer.O(1);

                    TextView category_name = player_view.findViewById(R.id.category_name);
                    category_name.setText("");
                    String path = model.getPath();
                    path = path.trim();
                    category_name.setText(path);

                    videoview.setPlayer(exoPlayer);
                    exoPlayer.a(true);

                    // Keeping this reference lets the next page change, onPause, onStop and
                    // onDestroy act on the player for the visible page.
                    player = exoPlayer;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                MainActivity.isAdReady = true;
                screen_up_animation.setVisibility(View.GONE);
            }
        });


        // currentPosition starts at -1, so the first onScrolled after this scroll always differs
        // from it and builds the player for the start page.
        download_play_recycler.e0(startPosition);


        MyApplication.analytics.a("oncreat_WPVideoPlayAct", MyApplication.analyticsParams);
    }


    /**
     * A directory is mirrored under toFilePath using its own name, and each file is copied
     * separately. Every error is printed and never thrown to the caller.
     */
    public void copyRecursively(String fromFilePath, String toFilePath) {
        try {
            File source = new File(fromFilePath);
            File destination = new File(toFilePath, source.getName());
            if (source.isDirectory() == true) {
                // list() can return null on an I/O error, and the resulting exception is caught by
                // the outer catch.
                String files[] = source.list();
                for (String file : files) {
                    File srcFile = new File(source, file);
                    copyRecursively(srcFile.getPath(), destination.getPath());
                }

            } else {
                copyFile(source, destination);
                try {
                    // The media scan broadcast makes the copied file visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destination)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("WrongConstant")
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // Missing parent folders and the target file are created first, so the output stream
        // always opens an existing path.
        if (!destFile.getParentFile().exists()) destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }


        FileChannel source = null;
        FileChannel destination;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Copies source.size() bytes starting at offset 0 of the destination.
            destination.transferFrom(source, 0, source.size());

            // This runs once per copied file, so copying a folder shows the toast, sends the
            // refresh broadcast and runs any pending share once for each file.
            Toast.makeText(getApplicationContext(), "Video Saved", Toast.LENGTH_SHORT).show();
            b1.a_2.a(this).c(new Intent("TAG_REFRESH_wp"));
            Random rand = new Random();
            // rateBox is 1 to 10, so five of the ten values are even, giving a 50% chance of the
            // rating dialog.
            int rateBox = rand.nextInt(10) + 1;

            if (pending_call == 0) {
                SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

                // The rating dialog is offered only on a plain save while the screen has not been
                // paused, it has not been rated yet, and sdkReady is false.
                if ((back_flag == 1) && ((rateBox % 2) == 0) && prefs.getBoolean("rate_pref", false) == false) {

                    if (!MyApplication.sdkReady) {
                        RateDialog.showRateDialog(this);

                    }
                }
                // A save that follows a pause sets back_flag to 3, so the dialog is offered on the
                // next resume instead.
                if (back_flag == 2) {
                    back_flag = 3;
                }
            }

            if (pending_call == 1) {
                // The shared file is the one for the item at currentPosition.
                File share_file = new File(AppConfig.downloadFolder + "/" + statusList.get(currentPosition).getPath());
                Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                        getPackageName() + ".provider", share_file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                share.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                        + WPVideoPlayActivity.this.getPackageName());
                startActivity(Intent.createChooser(share, "Share Video"));

            }

            if (pending_call == 2) {
                File file = new File(AppConfig.downloadFolder + "/" + statusList.get(currentPosition).getPath());
                Uri uri = FileProvider.getUriForFile(WPVideoPlayActivity.this,
                        getPackageName() + ".provider", file);
                Intent wp = new Intent(Intent.ACTION_SEND);
                wp.setType("video/*");
                wp.setPackage("com.whatsapp");
                wp.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                wp.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                        + WPVideoPlayActivity.this.getPackageName());
                wp.putExtra(Intent.EXTRA_STREAM, uri);
                WPVideoPlayActivity.this.startActivity(Intent.createChooser(wp, "Share Video"));
            }

            // The channels are closed only on this success path.
            source.close();
            destination.close();
        } catch (Throwable th) {
            Throwable error = th;
            // on failure only the source channel is released
            if (source != null) {
                try {
                    source.close();
                } catch (Throwable closeError) {
                    error = closeError;
                }
            }
            error.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.L();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the screen went to the background. onResume resets this to 1 unless a save
        // has moved it to 3.
        back_flag = 2;
        if (player != null) {
            player.a(false);
            if (this.progressIndicator.getVisibility() == View.VISIBLE) {
                this.progressIndicator.setVisibility(View.GONE);
            }
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // back_flag stays 3 here, so every later resume again has a 50% chance to offer the dialog
        // until a save or pause changes it.
        if (back_flag == 3) {
            Random rand = new Random();
            int rateBox = rand.nextInt(10) + 1;
            android.content.SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

            if (((rateBox % 2) == 0) && prefs.getBoolean("rate_pref", false) == false) {
                if (!MyApplication.sdkReady) {
                    RateDialog.showRateDialog(this);
                }
            }
        } else {
            back_flag = 1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.a(false);
            if (this.progressIndicator.getVisibility() == View.VISIBLE) {
                this.progressIndicator.setVisibility(View.GONE);
            }

            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }


}
