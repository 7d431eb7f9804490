/*
 * Runs when the fade-in on the dialog's lock row ends. It decodes the chosen file scaled to the
 * screen size, applies it to the lock screen only, and on success closes the shared
 * wallpaperDialog.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.IOException;
import com.daimajia.androidanimations.library.YoYo;

public class LockWallpaperAnimationEnd implements YoYo.AnimatorCallback {
   public final LockWallpaperClickListener clickListener;

   public LockWallpaperAnimationEnd(LockWallpaperClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void call(Animator animator) {
      // Here the decode and the manager lookup sit inside the try. decodeScaledBitmap catches its
      // own exceptions, though, so only an IOException from setBitmap lands in the catch.
      try {
         Bitmap bitmap = clickListener.optionsAnimation.buttonListener.activity.decodeScaledBitmap(clickListener.wallpaperFile.getAbsolutePath());
         Downloded_image_Activity activity = clickListener.optionsAnimation.buttonListener.activity;
         WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
         // flag 2: lock screen only
         wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
         // Requests half the screen size using integer division, so 720×1280 gives 360×640. It is
         // skipped if setBitmap threw.
         wallpaperManager.suggestDesiredDimensions(MainActivity.screenWidth / 2, MainActivity.screenHeight / 2);
      } catch (IOException e) {
         e.printStackTrace();
         // The dialog stays open so the user can try again or close it.
         Toast.makeText(this.clickListener.optionsAnimation.buttonListener.activity, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
         return;
      }

      // Runs only once the wallpaper is set.
      this.clickListener.optionsAnimation.buttonListener.activity.wallpaperDialog.dismiss();

      Toast.makeText(this.clickListener.optionsAnimation.buttonListener.activity, "Wallpaper set Successfully", Toast.LENGTH_SHORT).show();
   }



}
