package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import bb.d_2;

import java.io.File;

/**
 * Home-screen option in the wallpaper dialog. file is the saved copy fixed when the dialog was
 * prepared.
 */
public class HomeWallpaperClickListener implements View.OnClickListener {
    public final DialogShowAnimationListener animationListener;
    public final File file;

    public HomeWallpaperClickListener(DialogShowAnimationListener dialogShowAnimationListener, File file) {
        this.animationListener = dialogShowAnimationListener;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        bb.a_2.b_2 request = bb.a_2.a(d_2.FadeIn);
        request.d = 0;
        request.c = 200;
        // Wallpaper setting happens in HomeWallpaperAnimationListener, added to the FadeIn
        // request, not in onClick.
        request.a.add(new bb.b_2(request, new HomeWallpaperAnimationListener(this)));
        request.a(v);
    }
}
