package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.IOException;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Sets the saved image as the home-screen wallpaper when the FadeIn request started by
 * StatusHomeWallpaperClickListener ends.
 */
public class HomeWallpaperAnimationListener implements YoYo.AnimatorCallback {
    public final StatusHomeWallpaperClickListener clickListener;

    public HomeWallpaperAnimationListener(StatusHomeWallpaperClickListener homeWallpaperClickListener) {
        this.clickListener = homeWallpaperClickListener;
    }

    @Override
    public void call(Animator animation) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.clickListener.animationListener.optionsListener.activity);
        Bitmap decodeScaledBitmap = this.clickListener.animationListener.optionsListener.activity.decodeScaledBitmap(this.clickListener.file.getAbsolutePath());
        try {
            // Flag 1 is WallpaperManager.FLAG_SYSTEM, so only the home screen changes. A null crop
            // hint uses the whole bitmap.
            wallpaperManager.setBitmap(decodeScaledBitmap, null, false, 1);
            try {
                wallpaperManager.suggestDesiredDimensions(MainActivity.screenWidth / 2, MainActivity.screenHeight / 2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (IOException error) {
            error.printStackTrace();
        }
        // The dialog is dismissed and the success toast shown even when setBitmap threw, since
        // that IOException is only printed.
        this.clickListener.animationListener.optionsListener.activity.wallpaperDialog.dismiss();
        Toast.makeText(this.clickListener.animationListener.optionsListener.activity, "Wallpaper set Successfully", 0).show();
    }
}
