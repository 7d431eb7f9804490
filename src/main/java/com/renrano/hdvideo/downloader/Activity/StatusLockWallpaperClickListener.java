/*
 * Starts a 200 ms fade-in on the tapped lock-screen option and attaches
 * LockWallpaperAnimationListener to the end of the animation. That listener receives this object,
 * which holds the file to apply and the dialog listener.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;

/**
 * Lock-screen option in the wallpaper dialog. file is the saved copy fixed when the dialog was
 * prepared.
 */
public class StatusLockWallpaperClickListener implements View.OnClickListener {
    public final DialogShowAnimationListener animationListener;
    public final File file;

    public StatusLockWallpaperClickListener(DialogShowAnimationListener dialogShowAnimationListener, File file) {
        this.animationListener = dialogShowAnimationListener;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
        request.delay(0);
        request.duration(200);
        // Wallpaper setting happens in LockWallpaperAnimationListener, added to the FadeIn
        // request, not in onClick.
        request.onEnd(new LockWallpaperAnimationListener(this));
        // Plays on the tapped view; the end listener runs only once this animation finishes.
        request.playOn(v);
    }
}
