/*
 * Sets the saved status image as wallpaper when the fade-in started by
 * StatusBothWallpaperClickListener ends, using the plain setBitmap call with no screen flag. It
 * reaches the activity through the chain of click and animation listeners and decodes the file
 * scaled to the screen size. It dismisses the wallpaper dialog and shows a success toast only when
 * setBitmap returns; on IOException it shows an error toast instead.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.IOException;
import com.daimajia.androidanimations.library.YoYo;

public class BothWallpaperAnimationListener implements YoYo.AnimatorCallback {
    /**
     * Gives access to the file to apply and, through its animationListener, the path back to the
     * activity.
     */
    public final StatusBothWallpaperClickListener clickListener;

    public BothWallpaperAnimationListener(StatusBothWallpaperClickListener bothWallpaperClickListener) {
        this.clickListener = bothWallpaperClickListener;
    }

    @Override
    public void call(Animator animator) {

        // decodeScaledBitmap returns null when the file cannot be read or decoded, and that null
        // is passed on to setBitmap.
        Bitmap bitmap = this.clickListener.animationListener.optionsListener.activity.decodeScaledBitmap(this.clickListener.file.getAbsolutePath());
        WallpaperManager wallpaperManager = null;
        try {
            wallpaperManager = WallpaperManager.getInstance(this.clickListener.animationListener.optionsListener.activity);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // If getInstance threw above, wallpaperManager is still null at this call.
            wallpaperManager.setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            // The dialog stays open so the user can try again or close it.
            Toast.makeText(this.clickListener.animationListener.optionsListener.activity, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
            return;
        }
        this.clickListener.animationListener.optionsListener.activity.wallpaperDialog.dismiss();
        Toast.makeText(this.clickListener.animationListener.optionsListener.activity, "Wallpaper set Successfully", Toast.LENGTH_SHORT).show();
    }
}
