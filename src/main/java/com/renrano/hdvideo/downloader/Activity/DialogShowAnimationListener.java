/*
 * Runs when the fade-in on the wallpaper button ends and prepares the wallpaper dialog for the
 * image at the activity's currentIndex. If a copy of that image already exists in the download
 * folder, the dialog opens at once. Otherwise it sets wallpaperMode to 1 and copies the image
 * there, and copyFile opens the dialog once the copy finishes. In both cases each option row gets
 * a fresh click listener bound to the expected saved file, so the later home, lock or both
 * listener reads the copy, not the original.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.R;

import java.io.File;

import app.browse.StatusPicsFragment;
import app.core.AppConfig;
import com.daimajia.androidanimations.library.YoYo;

public class DialogShowAnimationListener implements YoYo.AnimatorCallback {
    public final WallpaperOptionsClickListener optionsListener;

    public DialogShowAnimationListener(WallpaperOptionsClickListener wallpaperOptionsClickListener) {
        this.optionsListener = wallpaperOptionsClickListener;
    }

    @Override
    public void call(Animator animation) {
        ModelStatus modelStatus = StatusPicsFragment.statusList.get(this.optionsListener.activity.currentIndex);
        // The expected copy joins the download folder with getPath(), the same path the download
        // button checks before saving.
        File file = new File(AppConfig.downloadFolder + "/" + modelStatus.getPath());
        RelativeLayout homeOption = this.optionsListener.activity.wallpaperDialog.findViewById(R.id.rel_home);
        RelativeLayout lockOption = this.optionsListener.activity.wallpaperDialog.findViewById(R.id.rel_lock);
        RelativeLayout bothOption = this.optionsListener.activity.wallpaperDialog.findViewById(R.id.rel_both);
        // Separate home and lock screen options are hidden on API 23 and below
        int visibility = View.VISIBLE;
        // M is API 23, so the home and lock rows show only on API 24 and above, where the flagged
        // setBitmap used by their listeners exists.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            visibility = View.GONE;
        }
        homeOption.setVisibility(visibility);
        lockOption.setVisibility(visibility);
        if (file.exists()) {
            this.optionsListener.activity.wallpaperDialog.show();
        } else {
            // Mode 1 makes copyFile open the dialog after a successful copy and skips its rate
            // dialog.
            this.optionsListener.activity.wallpaperMode = 1;
            ModelStatus statusToCopy = StatusPicsFragment.statusList.get(this.optionsListener.activity.currentIndex);
            String absolutePath = AppConfig.downloadFolder.getAbsolutePath();
            this.optionsListener.activity.copyFileOrDirectory(statusToCopy.getFull_path(), absolutePath);
            this.optionsListener.activity.pagerAdapter.notifyDataSetChanged();
        }
        homeOption.setOnClickListener(new StatusHomeWallpaperClickListener(this, file));
        lockOption.setOnClickListener(new StatusLockWallpaperClickListener(this, file));
        bothOption.setOnClickListener(new StatusBothWallpaperClickListener(this, file));
    }
}
