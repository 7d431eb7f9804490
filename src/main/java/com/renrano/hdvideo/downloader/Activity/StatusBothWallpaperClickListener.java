/*
 * Starts a 200 ms fade-in on the tapped option and attaches BothWallpaperAnimationListener to the
 * end of the animation, so the wallpaper is set only after the fade. That listener receives this
 * object, which carries the file and the dialog listener.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;

/**
 * Option in the wallpaper dialog that stays visible on every API level. file is the saved copy
 * fixed when the dialog was prepared.
 */
public class StatusBothWallpaperClickListener implements View.OnClickListener {
    public final DialogShowAnimationListener animationListener;
    public final File file;

    public StatusBothWallpaperClickListener(DialogShowAnimationListener dialogShowAnimationListener, File file) {
        this.animationListener = dialogShowAnimationListener;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
        request.delay(0);
        request.duration(200);
        // Wallpaper setting happens in BothWallpaperAnimationListener, added to the FadeIn
        // request, not in onClick.
        request.onEnd(new BothWallpaperAnimationListener(this));
        // The animation plays on the tapped view itself, so the option fades in before the end
        // listener runs.
        request.playOn(v);
    }
}
