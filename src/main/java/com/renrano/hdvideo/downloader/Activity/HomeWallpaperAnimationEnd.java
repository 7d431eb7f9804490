/*
 * Runs when the fade-in on the dialog's home row ends. It decodes the chosen file scaled to the
 * screen size, applies it to the home screen only, and then closes the shared wallpaperDialog.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.IOException;
import com.daimajia.androidanimations.library.YoYo;

public class HomeWallpaperAnimationEnd implements YoYo.AnimatorCallback {
   public final HomeWallpaperClickListener clickListener;

   public HomeWallpaperAnimationEnd(HomeWallpaperClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void call(Animator animator) {
      Bitmap bitmap = clickListener.optionsAnimation.buttonListener.activity.decodeScaledBitmap(clickListener.wallpaperFile.getAbsolutePath());
      Downloded_image_Activity activity = clickListener.optionsAnimation.buttonListener.activity;
      WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
      // Only IOException is caught here, since decodeScaledBitmap handles its own failures.
      try {
         // flag 1: home screen only
         wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
         // Requests half the screen size using integer division, so 1080×2340 becomes 540×1170. It
         // is reached only if setBitmap didn't throw.
         wallpaperManager.suggestDesiredDimensions(MainActivity.screenWidth / 2, MainActivity.screenHeight / 2);
      } catch (IOException e) {
         e.printStackTrace();
         // The dialog stays open so the user can try again or close it.
         Toast.makeText(activity, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
         return;
      }

      // Runs only once the wallpaper is set.
      activity.wallpaperDialog.dismiss();
      Toast.makeText(activity, "Wallpaper set Successfully", Toast.LENGTH_SHORT).show();
   }
}
