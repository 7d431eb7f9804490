/*
 * Shows the status images of StatusPicsFragment.statusList in a ViewPager and offers save, share,
 * send-to-one-app and set-as-wallpaper actions on the image on screen. The public fields are
 * shared state: currentIndex follows the selected page and picks the image for every action, while
 * wallpaperDialog and wallpaperMode are read and changed by the wallpaper listener chain. Saving
 * runs copyFileOrDirectory, then copyFile, then a media scan broadcast. copyFile also shows the
 * result toast, refreshes the adapter and, in mode 1, opens the wallpaper dialog.
 * decodeScaledBitmap supplies screen-sized bitmaps to the wallpaper listeners, and onCreate
 * requests a native ad when the network is up.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.adapters.StatusImagePagerAdapter;
import app.browse.StatusPicsFragment;
import app.core.AppConfig;
import app.core.RateDialog;
import app.listener.ImageAdListener;
import app.listener.ImageNativeAdListener;

import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Random;

public class Wp_image_Activity extends AppCompatActivity {
    public String type = "";
    public StatusImagePagerAdapter pagerAdapter;
    public Dialog wallpaperDialog;
    /**
     * Index into statusList of the image on screen; share, send, save and the wallpaper listeners
     * all read the image from here.
     */
    public int currentIndex = 0;
    /**
     * Starts as the 0-based "positionnn" extra, but onPageSelected stores position + 1 here.
     */
    public int currentPosition;
    public ViewPager viewPager;
    public TextView nameText;
    public LinearLayout downloadLayout;
    public LinearLayout wallpaperLayout;
    public LinearLayout shareLayout;
    public LinearLayout whatsappLayout;
    public FrameLayout googleAdFrame;
    public TextView adsSpaceText;
    /**
     * 0 for a plain save, 1 when a copy is made for the wallpaper dialog; copyFile reads it to
     * choose between offering the rate dialog and opening the wallpaper dialog.
     */
    public int wallpaperMode = 0;
    /**
     * Binds the four asset views of the ad layout to the ad's headline, body, call to action and
     * icon, then attaches the ad. The casts need those ids to be a TextView, a TextView, a Button
     * and an ImageView.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad has no
            // icon.
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the activity starts finishing, so any receiver registered in this process for
        // "TAG_REFRESH_Image" can refresh its own list.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TAG_REFRESH_Image"));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        YandexMetrica.reportEvent("oncreate_Wp_image_act");

        this.viewPager = findViewById(R.id.viewpager);
        this.nameText = findViewById(R.id.txt_name);


        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Window window = getWindow();
        // Together these give a white status bar; the light-status-bar flag switches the bar's
        // icons to dark so they stay readable on white.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        adsSpaceText = findViewById(R.id.text_view_for_ads_space);
        googleAdFrame = findViewById(R.id.frame_layout_google);

        if (AppConfig.isNetworkAvailable(Wp_image_Activity.this))
        {

            // In both branches the ad frame starts hidden and the placeholder text shown; only the
            // online branch also asks for an ad.
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceText.setVisibility(View.VISIBLE);

            try {
                String adUnitId = AppConfig.nativeBannerAdUnit;

                AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);


                // The native ad listener and the ad listener both get this activity to work with
                // once the load returns.
                ImageNativeAdListener nativeAdListener = new ImageNativeAdListener(this);
                loaderBuilder.forNativeAd(nativeAdListener);

                ImageAdListener adListener = new ImageAdListener(this);
                loaderBuilder.withAdListener(adListener);

                AdLoader adLoader = loaderBuilder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
                AdRequest adRequest = requestBuilder.build();

                // Any exception while building or starting the request falls into the empty catch,
                // leaving the placeholder text visible.
                adLoader.loadAd(adRequest);
            } catch (Exception ex) {
            }
        }
        else
            {
                googleAdFrame.setVisibility(View.GONE);
                adsSpaceText.setVisibility(View.VISIBLE);
            }

            Intent intent = getIntent();
            if (intent != null) {
                // currentPosition and currentIndex start equal, both 0-based; without an intent
                // they stay 0 and type stays empty.
                this.currentPosition = intent.getIntExtra("positionnn", 0);
                this.type = intent.getStringExtra("type");
                this.currentIndex = this.currentPosition;
            }
            // The adapter and every action share the static statusList, so a page index is also a
            // list index.
            StatusImagePagerAdapter imagePagerAdapter = new StatusImagePagerAdapter(this, StatusPicsFragment.statusList);
            this.pagerAdapter = imagePagerAdapter;
            this.viewPager.setAdapter(imagePagerAdapter);
            this.viewPager.setCurrentItem(this.currentPosition);
            // An empty statusList or an out-of-range "positionnn" makes get throw here.
            ModelStatus modelStatus = StatusPicsFragment.statusList.get(this.currentIndex);
            this.nameText.setText(modelStatus.getPath());
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The string round trip yields position + 1, so page 0 stores 1, while
                    // currentIndex keeps the 0-based position that the actions use.
                    Wp_image_Activity.this.currentPosition = Integer.parseInt("" + (position + 1));
                    Wp_image_Activity.this.currentIndex = position;
                    ModelStatus modelStatus = StatusPicsFragment.statusList.get(position);
                    Wp_image_Activity.this.nameText.setText(modelStatus.getPath());
                }
            });
            if (this.type.equals("0")) {
                AppConfig.downloadFolder.getAbsolutePath();
            } else if (!this.type.equals("1")) {
                this.type.equals("2");
            }
            this.downloadLayout = findViewById(R.id.lin_download);
            this.wallpaperLayout = findViewById(R.id.lin_wallpaper);
            this.shareLayout = findViewById(R.id.btn_share);
            this.whatsappLayout = findViewById(R.id.lin_wp);
            this.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelStatus modelStatus = StatusPicsFragment.statusList.get(Wp_image_Activity.this.currentIndex);
                    // Only files ending in ".jpg" are shared; for any other file the tap does
                    // nothing.
                    if (modelStatus.getFull_path().endsWith(".jpg")) {
                        // The file is exposed through the FileProvider authority made of the
                        // package name plus ".provider", which has to match a provider declared
                        // for this app.
                        Uri uri = FileProvider.getUriForFile(Wp_image_Activity.this, Wp_image_Activity.this.getPackageName() + ".provider", new File(modelStatus.getFull_path()));
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.SUBJECT", AppConfig.downloadDirName);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        // The share text ends with a store link built from this app's package
                        // name.
                        intent.putExtra("android.intent.extra.TEXT", "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + Wp_image_Activity.this.getPackageName());
                        Wp_image_Activity.this.startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                }
            });
            this.whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager packageManager = Wp_image_Activity.this.getApplicationContext().getPackageManager();
                    boolean installed = false;
                    String whatsappPackage = "com.whatsapp";
                    // WhatsApp counts as installed when its application info can be resolved
                    try {
                        packageManager.getApplicationInfo(whatsappPackage, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    if (installed) {
                        ModelStatus modelStatus = StatusPicsFragment.statusList.get(Wp_image_Activity.this.currentIndex);
                        if (modelStatus.getFull_path().endsWith(".jpg")) {
                            Uri uri = FileProvider.getUriForFile(Wp_image_Activity.this, Wp_image_Activity.this.getPackageName() + ".provider", new File(modelStatus.getFull_path()));
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            // setPackage limits the send to the app named in whatsappPackage, so
                            // the chooser lists only its targets.
                            intent.setPackage(whatsappPackage);
                            intent.putExtra("android.intent.extra.SUBJECT", AppConfig.downloadDirName);
                            intent.putExtra("android.intent.extra.TEXT", "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + Wp_image_Activity.this.getPackageName());
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            Wp_image_Activity.this.startActivity(Intent.createChooser(intent, "Share Image"));
                        }
                    } else {
                        Toast.makeText(Wp_image_Activity.this.getApplicationContext(), "whatsapp not installed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Built once here and reused: DialogShowAnimationListener and copyFile show it, and
            // the set-wallpaper listeners dismiss it.
            this.wallpaperDialog = new Dialog(this);
            this.wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.wallpaperDialog.setContentView(R.layout.wallpaper_dialog);
            // Full screen width, height fitted to the dialog's content.
            this.wallpaperDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.wallpaperLayout.setOnClickListener(new WallpaperOptionsClickListener(this));
            this.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // listFiles returns null when the folder cannot be listed;
                        // savedFiles.length then throws and the empty catch skips the loop.
                        File[] savedFiles = new File(AppConfig.downloadFolder.getAbsolutePath()).listFiles();
                        boolean exists = new File(StatusPicsFragment.statusList.get(Wp_image_Activity.this.currentIndex).getFull_path()).exists();
                        System.out.println("Check" + exists);
                        // Each saved name is compared with the last path part of the current
                        // image, e.g. "/a/b/x.jpg" gives "x.jpg"; a match only makes the download
                        // and share rows visible.
                        for (int i = 0; i < savedFiles.length; i++) {
                            int slash = StatusPicsFragment.statusList.get(Wp_image_Activity.this.currentIndex).getFull_path().lastIndexOf("/");
                            String fileName = StatusPicsFragment.statusList.get(Wp_image_Activity.this.currentIndex).getFull_path().substring(slash + 1);
                            if (savedFiles[i].getName().equals(fileName)) {
                                Wp_image_Activity.this.downloadLayout.setVisibility(View.VISIBLE);
                                Wp_image_Activity.this.shareLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // A plain save resets the mode to 0, so copyFile may offer the rate dialog and
                    // does not open the wallpaper dialog.
                    Wp_image_Activity.this.wallpaperMode = 0;
                    ModelStatus modelStatus = StatusPicsFragment.statusList.get(Wp_image_Activity.this.currentIndex);
                    String downloadPath = AppConfig.downloadFolder.getAbsolutePath();
                    // A file named by getPath() already in the download folder ends the tap with a
                    // toast, so a repeat tap copies nothing.
                    if (new File(downloadPath + "/" + modelStatus.getPath()).exists()) {
                        Toast.makeText(Wp_image_Activity.this, "Image Already Saved..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Wp_image_Activity.this.copyFileOrDirectory(modelStatus.getFull_path(), downloadPath);
                    // Runs even when the copy failed, since copyFileOrDirectory prints its errors
                    // and returns normally.
                    Wp_image_Activity.this.pagerAdapter.notifyDataSetChanged();
                }
            });


            MyApplication.analytics.logEvent( "oncreat_Wpimage_Act", MyApplication.analyticsParams);

    }

    /**
     * Copies source into target, creating parent folders and the target first. Errors are printed; a
     * copy that did not finish is also removed and its error thrown, so it is neither scanned nor
     * shown as saved. The success toast and dialogs appear only when the copy finished.
     */
    @SuppressLint({"WrongConstant"})
    public void copyFile(File source, File target) throws IOException {
        // copyFileOrDirectory always builds target from a folder and a name, so getParentFile is
        // not null on that path.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        boolean copied = false;
        try {
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(source).getChannel();
                // FileOutputStream truncates an existing target, so an older copy is replaced, not
                // appended to.
                outChannel = new FileOutputStream(target).getChannel();
                // One transferFrom call writes from position 0 of the target for the source's full
                // size as measured now.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                // copied is set before the broadcast, toasts and dialogs, so an exception in those
                // later steps is only printed and the finished file is kept.
                copied = true;
                // Tells in-app receivers of "TAG_REFRESH_wp_Ima" that a new file was saved.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TAG_REFRESH_wp_Ima"));
                // nextInt(10) + 1 gives 1 to 10, five of which are even. The rate dialog is
                // offered on about half of plain saves, and only when "rate_pref" is false and
                // rateDialogAnswered is false.
                int draw = new Random().nextInt(10) + 1;
                if (this.wallpaperMode == 0) {
                    SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
                    if (draw % 2 == 0 && !sharedPreferences.getBoolean("rate_pref", false) && !MyApplication.rateDialogAnswered) {
                        RateDialog.showRateDialog(this);
                    }
                }
                Toast.makeText(this, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                this.pagerAdapter.notifyDataSetChanged();
                // Mode 1 means DialogShowAnimationListener started this copy, so the dialog opens
                // only once the file exists.
                if (this.wallpaperMode == 1) {
                    this.wallpaperDialog.show();
                }
                // The channels close only after the UI steps; if any of them throws, the inner
                // catch closes them instead before rethrowing.
                inChannel.close();
                outChannel.close();
            } catch (Throwable e) {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
                throw e;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A copy that did not finish is removed and thrown to the caller, which then neither
            // scans it nor takes it as saved.
            if (!copied) {
                target.delete();
                throw e;
            }
        }
    }

    /**
     * Copies a file into folder targetDir under its own name, e.g. ("/a/x.jpg", "/d") writes
     * "/d/x.jpg". A directory is recreated one level down, e.g. "/a/dir/p.jpg" goes to
     * "/d/dir/p.jpg". All failures are printed, never thrown.
     */
    public void copyFileOrDirectory(String path, String targetDir) {
        try {
            File file = new File(path);
            File target = new File(targetDir, file.getName());
            if (file.isDirectory()) {
                File child;
                // For a directory, target becomes the new subfolder and each child is copied into
                // it recursively; list() returns null for an unreadable directory, and that error
                // lands in the outer catch.
                for (String name : file.list()) {
                    child = new File(file, name);
                    copyFileOrDirectory(child.getPath(), target.getPath());
                }
            } else {
                copyFile(file, target);
                try {
                    // MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so
                    // gallery apps can list it.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the whole file in ARGB_8888, then stretches it to MainActivity.screenWidth by
     * screenHeight without keeping the aspect ratio; e.g. a 1000x1000 image on a 1080x2340 screen
     * becomes 1080x2340. It returns null on any failure: an undecodable file makes decodeStream
     * return null, createScaledBitmap then throws, and the catch returns null.
     */
    public Bitmap decodeScaledBitmap(String filePath) {
        try {
            File file = new File(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // try-with-resources closes the stream even when decoding or scaling throws.
            try (FileInputStream in = new FileInputStream(file)) {
                return Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in, null, options), MainActivity.screenWidth, MainActivity.screenHeight, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
