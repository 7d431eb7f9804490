package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import bb.d_2;

import java.io.File;

/**
 * Lock option in the wallpaper dialog. wallpaperFile is fixed when the dialog is prepared.
 */
public class LockWallpaperClickListener implements View.OnClickListener {
   public final WallpaperOptionsAnimation optionsAnimation;
   public final File wallpaperFile;

   public LockWallpaperClickListener(WallpaperOptionsAnimation optionsAnimation, File wallpaperFile) {
      this.optionsAnimation = optionsAnimation;
      this.wallpaperFile = wallpaperFile;
   }

   @Override
   public void onClick(View view) {
      // Nothing is set here; LockWallpaperAnimationEnd does that once the request on the tapped
      // view ends.
      bb.a_2.b_2 request = bb.a_2.a(d_2.FadeIn);
      request.d = 0L;
      request.c = 200L;
      LockWallpaperAnimationEnd animationEnd = new LockWallpaperAnimationEnd(this);
      request.a.add(new bb.b_2(request, animationEnd));
      request.a(view);
   }

}
