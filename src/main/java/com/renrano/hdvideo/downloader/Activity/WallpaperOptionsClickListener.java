package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import bb.d_2;

/**
 * Handler for the wallpaper button. It plays FadeIn on the tapped view, and
 * DialogShowAnimationListener, added to that request, decides whether to save first or show the
 * dialog.
 */
public class WallpaperOptionsClickListener implements View.OnClickListener {
    public final Wp_image_Activity activity;

    public WallpaperOptionsClickListener(Wp_image_Activity wp_image_Activity) {
        this.activity = wp_image_Activity;
    }

    @Override
    public void onClick(View v) {
        bb.a_2.b_2 request = bb.a_2.a(d_2.FadeIn);
        request.d = 0;
        request.c = 200;
        request.a.add(new bb.b_2(request, new DialogShowAnimationListener(this)));
        request.a(v);
    }
}
