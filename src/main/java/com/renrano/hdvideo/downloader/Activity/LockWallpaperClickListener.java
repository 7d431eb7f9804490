/*
 * Click handler for the wallpaper dialog's lock row. It plays a 200 ms YoYo fade-in with no delay
 * on the tapped row, then passes itself to LockWallpaperAnimationEnd, so the lock wallpaper is set
 * only after the animation ends.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;

public class LockWallpaperClickListener implements View.OnClickListener {
   public final WallpaperOptionsAnimation optionsAnimation;
   public final File wallpaperFile;

   public LockWallpaperClickListener(WallpaperOptionsAnimation optionsAnimation, File wallpaperFile) {
      this.optionsAnimation = optionsAnimation;
      this.wallpaperFile = wallpaperFile;
   }

   @Override
   public void onClick(View view) {
      YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
      request.delay(0L);
      request.duration(200L);
      LockWallpaperAnimationEnd animationEnd = new LockWallpaperAnimationEnd(this);
      request.onEnd(animationEnd);
      request.playOn(view);
   }

}
