/*
 * Attached to the activity's wallpaper button. A tap plays a 200 ms fade-in on the button, and
 * when it ends WallpaperOptionsAnimation prepares and opens the wallpaper choice dialog for the
 * current page.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class WallpaperButtonListener implements View.OnClickListener {
   public final Downloded_image_Activity activity;

   public WallpaperButtonListener(Downloded_image_Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
      request.delay(0L);
      request.duration(200L);
      WallpaperOptionsAnimation optionsAnimation = new WallpaperOptionsAnimation(this);
      request.onEnd(optionsAnimation);
      request.playOn(view);
   }
}
