/*
 * Handles a tap on the wallpaper button by playing a 200 ms fade-in on the tapped view with no
 * delay, then hands control to DialogShowAnimationListener when that animation ends.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class WallpaperOptionsClickListener implements View.OnClickListener {
    public final Wp_image_Activity activity;

    public WallpaperOptionsClickListener(Wp_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
        request.delay(0);
        request.duration(200);
        request.onEnd(new DialogShowAnimationListener(this));
        request.playOn(v);
    }
}
