/*
 * Second step of the wallpaper flow, run when the button's fade-in ends. It resolves the file of
 * the image at the activity's currentIndex and shows the home and lock rows of the shared
 * wallpaperDialog only where separate targets are supported. It opens the dialog if the file
 * exists and binds all three rows to listeners carrying that file. Each run replaces the row
 * listeners, so they act on the page shown when the dialog was last prepared.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.renrano.hdvideo.downloader.R;

import java.io.File;

import app.core.AppConfig;
import com.daimajia.androidanimations.library.YoYo;

public class WallpaperOptionsAnimation implements YoYo.AnimatorCallback {
   public final WallpaperButtonListener buttonListener;

   public WallpaperOptionsAnimation(WallpaperButtonListener buttonListener) {
      this.buttonListener = buttonListener;
   }

	@Override
	public void call(final Animator animator) {
		 // The saved image's own file; getPath() is only its MediaStore title.
		 File wallpaperFile = new File(
				this.buttonListener.activity.images.get(this.buttonListener.activity.currentIndex).getFull_path());

		RelativeLayout homeLayout = this.buttonListener.activity.wallpaperDialog.findViewById(R.id.rel_home);
		RelativeLayout lockLayout = this.buttonListener.activity.wallpaperDialog.findViewById(R.id.rel_lock);


		RelativeLayout bothLayout = this.buttonListener.activity.wallpaperDialog.findViewById(R.id.rel_both);

            // Up to API 23 (M) both rows are hidden, leaving only the "both" row, whose visibility
            // is left as the layout sets it.
            int visibility;

            // Separate home/lock wallpapers need API 24
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            homeLayout.setVisibility(visibility);
            lockLayout.setVisibility(visibility);

            // If the file is missing the dialog stays closed, so the listeners bound below can't
            // be reached on this tap.
            if (wallpaperFile.exists()) {
                this.buttonListener.activity.wallpaperDialog.show();
            }

            homeLayout.setOnClickListener(new HomeWallpaperClickListener(this, wallpaperFile));
            lockLayout.setOnClickListener(new LockWallpaperClickListener(this, wallpaperFile));
            bothLayout.setOnClickListener(new BothWallpaperClickListener(this, wallpaperFile));
        }
}
