/*
 * Plays a local video file in an ExoPlayer and draws its own controls over it. Two main-thread
 * runnables share one Handler: hideRunnable hides the controls after a delay, and progressRunnable
 * redraws the position text once a second while the controls are visible. The touch listener turns
 * a horizontal swipe into a clamped seek target. Leaving the screen pauses playback, and
 * destroying it cancels both runnables before the player is released.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renrano.hdvideo.downloader.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;

import app.core.AppConfig;
import app.listener.ExoPlayerBackClickListener;
import app.listener.SwipeTouchListener;

/**
 * Plays one saved video, the file given as "videopathh". A tap shows or hides the controls, which
 * hide themselves after HIDE_DELAY_MS; a horizontal swipe seeks. Back closes the screen.
 */
public class ExoPlayerActivity extends AppCompatActivity {
    public static final long HIDE_DELAY_MS = 3000;
    /**
     * Milliseconds of video per pixel of horizontal swipe.
     */
    public static final int SEEK_MS_PER_PIXEL = 100;

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public ImageView gestureIcon;
    public View gestureInfoView;
    public TextView positionText;
    public boolean isLocked = false;
    /**
     * Uptime at which the controls hide, or C.TIME_UNSET while they are hidden.
     */
    public long hideAtMs = C.TIME_UNSET;
    /**
     * Bound to the main looper, so both runnables run on the UI thread that owns the views and the
     * player.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateControls();
        }
    };

    /**
     * Taps toggle the controls; a horizontal swipe picks seekPosition, which the release applies.
     */
    public class PlayerTouchListener extends SwipeTouchListener {
        public final ExoPlayerActivity activity = ExoPlayerActivity.this;
        /**
         * Position chosen by the current swipe in ms, or -1 when it chose none.
         */
        public float seekPosition = -1;
        public long startPosition;

        @Override
        public void onSwipeStart(int direction) {
            // Reset first, so a swipe that is ignored below leaves -1 and chooses no seek.
            seekPosition = -1;
            // Only directions 1 and 2 seek; any larger direction, a locked screen or a released
            // player ignores the gesture.
            if (isLocked || player == null || direction > 2) {
                return;
            }
            startPosition = player.getCurrentPosition();
            gestureIcon.setImageResource(R.drawable.ic_gesture_seek);
            gestureIcon.setVisibility(View.VISIBLE);
            gestureInfoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSwipeProgress(int direction, float position) {
            if (isLocked || player == null || direction > 2) {
                return;
            }
            // position is cast to long before the multiply, so fractional pixels are dropped: 12.7
            // px gives 12 × 100 = 1200 ms.
            long offset = (long) position * SEEK_MS_PER_PIXEL;
            // Direction 2 seeks forward and the other allowed direction seeks back. Example: start
            // 10000, a 50 px swipe gives 5000, so 15000 forward or 5000 back.
            long target = direction == 2 ? startPosition + offset : startPosition - offset;
            long duration = player.getDuration();
            // Until the duration is known it is C.TIME_UNSET, and then only the lower bound below
            // applies.
            if (duration != C.TIME_UNSET) {
                target = Math.min(target, duration);
            }
            // Clamping at 0 keeps a long backward swipe from giving a negative position: 3000 −
            // 5000 becomes 0.
            seekPosition = Math.max(target, 0);
            ((TextView) gestureInfoView).setText(AppConfig.formatDuration((long) seekPosition, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        YandexMetrica.reportEvent("oncreate_exoplayer_act");

        playerView = findViewById(R.id.player_view);
        gestureIcon = findViewById(R.id.gesture_icon);
        gestureInfoView = findViewById(R.id.gesture_info);
        positionText = findViewById(R.id.txt_position);
        findViewById(R.id.img_back).setOnClickListener(new ExoPlayerBackClickListener(this));

        String path = getIntent().getStringExtra("videopathh");
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // This screen hides the controls itself (hideRunnable), and the touch listener takes the taps.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setOnTouchListener(new PlayerTouchListener());
        // Without a path the player stays empty, and its duration stays unset, so the text shows
        // "--:--".
        if (path != null) {
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
            player.prepare();
            player.setPlayWhenReady(true);
        }
        // showControls must run first, because updateControls returns at once while the controls
        // are hidden and would not start the once-a-second refresh.
        showControls();
        updateControls();
    }

    public boolean isControlsVisible() {
        return playerView.isControllerVisible();
    }

    public void removeCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void hideControls() {
        playerView.hideController();
        positionText.setVisibility(View.GONE);
        hideAtMs = C.TIME_UNSET;
    }

    /**
     * Shows the controls and schedules their hiding HIDE_DELAY_MS from now.
     */
    public void showControls() {
        // Cancelling the pending hide first means repeated calls restart the delay instead of
        // queuing several hides.
        removeCallback(hideRunnable);
        playerView.showController();
        positionText.setVisibility(View.VISIBLE);
        hideAtMs = SystemClock.uptimeMillis() + HIDE_DELAY_MS;
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    /**
     * Writes position / duration, and again every second while the controls are shown.
     */
    public void updateControls() {
        // Drops any queued refresh, so only one refresh loop runs however often this is called.
        removeCallback(progressRunnable);
        // hideControls does not cancel progressRunnable; the next run stops here instead and posts
        // nothing, which ends the loop.
        if (player == null || !isControlsVisible()) {
            return;
        }
        long duration = player.getDuration();
        positionText.setText(AppConfig.formatDuration(player.getCurrentPosition(), false) + " / "
                + (duration == C.TIME_UNSET ? "--:--" : AppConfig.formatDuration(duration, false)));
        handler.postDelayed(progressRunnable, 1000);
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Only pauses; the player is kept so playback can go on, and it is released in
            // onDestroy.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both runnables are cancelled so neither can run against the player after it is released.
        removeCallback(hideRunnable);
        removeCallback(progressRunnable);
        if (player != null) {
            player.release();
            // Setting null makes later seekTo and updateControls calls do nothing instead of
            // touching a released player.
            player = null;
        }
    }
}
