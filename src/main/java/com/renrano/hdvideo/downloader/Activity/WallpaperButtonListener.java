package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import bb.d_2;

/**
 * Wallpaper button tap. The dialog is prepared in WallpaperOptionsAnimation's callback, not here,
 * so it reads currentIndex only when that callback runs.
 */
public class WallpaperButtonListener implements View.OnClickListener {
   public final Downloded_image_Activity activity;

   public WallpaperButtonListener(Downloded_image_Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      bb.a_2.b_2 request = bb.a_2.a(d_2.FadeIn);
      request.d = 0L;
      request.c = 200L;
      WallpaperOptionsAnimation optionsAnimation = new WallpaperOptionsAnimation(this);
      request.a.add(new bb.b_2(request, optionsAnimation));
      request.a(view);
   }
}
