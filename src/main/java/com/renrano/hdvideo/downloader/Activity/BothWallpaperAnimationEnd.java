/*
 * Runs when the fade-in on the dialog's "both" row ends. It reaches the activity through the final
 * fields clickListener, optionsAnimation and buttonListener, and decodes the chosen file with the
 * activity's decodeScaledBitmap. It then applies the result using the one-argument setBitmap,
 * which passes no home or lock target flag.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.IOException;
import com.daimajia.androidanimations.library.YoYo;

public class BothWallpaperAnimationEnd implements YoYo.AnimatorCallback {
   public final BothWallpaperClickListener clickListener;

   public BothWallpaperAnimationEnd(BothWallpaperClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void call(Animator animator) {
      // decodeScaledBitmap catches its own exceptions and returns null when the file can't be
      // opened or decoded. So the only failure the catch below sees is an IOException from
      // setBitmap.
      Bitmap bitmap = clickListener.optionsAnimation.buttonListener.activity.decodeScaledBitmap(clickListener.wallpaperFile.getAbsolutePath());
      Downloded_image_Activity activity = clickListener.optionsAnimation.buttonListener.activity;
      WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

      try {
         wallpaperManager.setBitmap(bitmap);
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
