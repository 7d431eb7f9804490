package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.IOException;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Sets the saved image as the lock-screen wallpaper when the FadeIn request started by
 * StatusLockWallpaperClickListener ends.
 */
public class LockWallpaperAnimationListener implements YoYo.AnimatorCallback {
    public final StatusLockWallpaperClickListener clickListener;

    public LockWallpaperAnimationListener(StatusLockWallpaperClickListener lockWallpaperClickListener) {
        this.clickListener = lockWallpaperClickListener;
    }

    @Override
    public void call(Animator animation) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.clickListener.animationListener.optionsListener.activity);
        Bitmap bitmap = this.clickListener.animationListener.optionsListener.activity.decodeScaledBitmap(this.clickListener.file.getAbsolutePath());
        try {
            // Flag 2 is WallpaperManager.FLAG_LOCK, so only the lock screen changes. A null crop
            // hint uses the whole bitmap.
            wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
            try {
                wallpaperManager.suggestDesiredDimensions(MainActivity.screenWidth / 2, MainActivity.screenHeight / 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException error) {
            error.printStackTrace();
            // The dialog stays open so the user can try again or close it.
            Toast.makeText(this.clickListener.animationListener.optionsListener.activity, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed and the success toast shown only once setBitmap returned.
        this.clickListener.animationListener.optionsListener.activity.wallpaperDialog.dismiss();
        Toast.makeText(this.clickListener.animationListener.optionsListener.activity, "Wallpaper set Successfully", Toast.LENGTH_SHORT).show();
    }
}
