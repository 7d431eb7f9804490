/*
 * Full-screen pager over saved images handed in by Intent, with share, delete and set-as-wallpaper
 * actions on the page on screen. onCreate reads the list and the start index and wires the
 * ViewPager, whose page listener keeps currentIndex in step; every action reads
 * images.get(currentIndex). From Android 11 a delete goes through a MediaStore consent request
 * answered in onActivityResult, while earlier versions remove the file directly. Each path ends by
 * sending a local "TAG_REFRESHii" broadcast and finishing; on Android 11 and later that happens
 * only after a confirmed request. The wallpaper dialog is built once here and shared with the
 * wallpaper listener classes, which show and dismiss it.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.yandex.metrica.YandexMetrica;

import app.adapters.SavedImagePagerAdapter;
import app.listener.DownloadedImageAdListener;
import app.listener.DownloadedImageAdFailedListener;

import app.core.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Downloded_image_Activity extends AppCompatActivity {
    public ImageView backButton;
    public TextView nameText;
    /**
     * Built once at the end of onCreate. WallpaperOptionsAnimation shows it, and the home, lock
     * and both animation callbacks dismiss it once a wallpaper is set.
     */
    public Dialog wallpaperDialog;
    public SavedImagePagerAdapter adapter;
    /**
     * Filled from the "arraylist_d" extra and handed as the same list to the pager adapter, so a
     * page index is also an index into this list.
     */
    public ArrayList<ModelStatus> images;
    public LinearLayout wallpaperButton;
    public LinearLayout shareButton;
    public LinearLayout deleteButton;
    public ViewPager viewPager;
    /**
     * Starts as the 0-based "positionnn" extra and picks the first page; after a page change it
     * holds pos + 1 instead.
     */
    public int position;
    /**
     * 0-based index of the page on screen; share, delete and the wallpaper flow all read the image
     * at this index.
     */
    public int currentIndex = 0;
    /**
     * Content URIs for the Android 11+ delete request; replaced with a fresh list on each delete
     * tap.
     */
    public List<Uri> pendingUris = new ArrayList();
    /**
     * The _id found by the path query is appended to this URI to form the URI of the single item
     * to delete.
     */
    public Uri collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Override
    public void onBackPressed() {
        // Closes the activity directly; the back arrow at the top calls this too.
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_download);
        YandexMetrica.reportEvent("oncreate_imagedowanload_act");
        this.images = new ArrayList<>();
        this.viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.img_back);
        nameText = findViewById(R.id.txt_name);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Drops translucency and paints a white status bar; LIGHT_STATUS_BAR switches its icons to
        // dark so they stay visible on white.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        adsSpaceView = findViewById(R.id.text_view_for_ads_space);
        googleAdFrame = findViewById(R.id.frame_layout_google);
        // Both branches hide googleAdFrame and show adsSpaceView; a native ad load starts only
        // when a network is available.
        if (AppConfig.isNetworkAvailable(this)) {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);
            try {
                String adUnitId = AppConfig.nativeBannerAdUnit;
                Preconditions.checkNotNull(this, "context cannot be null");
                // The loader hands a loaded native ad to DownloadedImageAdListener and load
                // failures to DownloadedImageAdFailedListener; both are given this activity.
                AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
                DownloadedImageAdListener listener = new DownloadedImageAdListener(this);
                loaderBuilder.forNativeAd(listener);

                DownloadedImageAdFailedListener adFailedListener = new DownloadedImageAdFailedListener(this);
                loaderBuilder.withAdListener(adFailedListener);


                AdLoader adLoader = loaderBuilder.build();

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest = requestBuilder.build();
                // a failed ad request is ignored
                adLoader.loadAd(adRequest);
            } catch (Exception adError) {
                // ad setup failures are ignored
            }
        } else {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceView.setVisibility(View.VISIBLE);
        }
        deleteButton = findViewById(R.id.btn_delete);
        wallpaperButton = findViewById(R.id.lin_wallpaper);
        shareButton = findViewById(R.id.btn_share);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra sets the pager's start page and currentIndex together, so actions target
            // the opened image before any swipe.
            this.position = intent.getIntExtra("positionnn", 0);
            this.currentIndex = this.position;
            this.images = (ArrayList<ModelStatus>) intent.getSerializableExtra("arraylist_d");

        }
        this.adapter = new SavedImagePagerAdapter(this, this.images);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(this.position);
        // The title for the start page is set here because the page listener is attached only
        // afterwards, so the setCurrentItem above doesn't reach onPageSelected.
        ModelStatus model = this.images.get(this.currentIndex);
        nameText.setText(model.getPath());
        // Only onPageSelected does work here: on each new page it moves currentIndex and the title to that
        // page.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int pos) {
                // For example, pos 2 gives position 3, while currentIndex keeps the 0-based 2 that
                // the actions read.
                Downloded_image_Activity.this.position = Integer.parseInt("" + (pos + 1));
                Downloded_image_Activity.this.currentIndex = pos;

                final ModelStatus model = Downloded_image_Activity.this.images.get(pos);
                nameText.setText(model.getPath());
            }
        });
        AppConfig.downloadFolder.getAbsolutePath();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paths ending in ".jpg" are shared (a case-sensitive check); for any other
                // file the tap does nothing.
                ModelStatus model = Downloded_image_Activity.this.images.get(Downloded_image_Activity.this.currentIndex);
                if (model.getFull_path().endsWith(".jpg")) {
                    // FileProvider maps the file to a content URI under the packageName +
                    // ".provider" authority. The path must lie inside that provider's configured
                    // paths, or getUriForFile throws.
                    Uri imageUri = FileProvider.getUriForFile(Downloded_image_Activity.this, Downloded_image_Activity.this.getPackageName() + ".provider", new File(model.getFull_path()));
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/jpg");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", AppConfig.downloadDirName);
                    shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                    // The text ends with a store listing address built from this app's package
                    // name.
                    shareIntent.putExtra("android.intent.extra.TEXT", "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + Downloded_image_Activity.this.getPackageName());
                    Downloded_image_Activity.this.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                    return;
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on each tap so the request carries only the image being deleted now.
                Downloded_image_Activity.this.pendingUris = new ArrayList();
                final Downloded_image_Activity context = Downloded_image_Activity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                builder.setMessage("Are you sure you want to delete Image?");
                DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // From Android 11 (R) the delete goes through a MediaStore request the
                            // user must confirm; below it the file is removed with java.io.File.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                String filePath = Downloded_image_Activity.this.images.get(Downloded_image_Activity.this.currentIndex).getFull_path();
                                // Finds the MediaStore row whose _data column equals the full
                                // path, reading only its _id.
                                String selection = "_data= ?";
                                String[] projection = {"_id"};
                                String[] selectionArgs = {filePath};
                                Cursor cursor = null;
                                // Set before the query, whether or not a request ends up being
                                // sent.
                                AppConfig.isScanning = true;
                                try {
                                    cursor = context.getContentResolver().query(Downloded_image_Activity.this.collectionUri, projection, selection, selectionArgs, null);
                                    int columnIndex = cursor.getColumnIndex("_id");
                                    // Together with the break below, this body runs at most once:
                                    // with no matching row, nothing is requested; with a match,
                                    // one request for that row is sent.
                                    while (cursor.moveToFirst()) {
                                        // For example, an _id of 57 yields collectionUri with
                                        // "/57" appended.
                                        long rowId = cursor.getInt(columnIndex);
                                        Uri deleteUri = Uri.withAppendedPath(context.collectionUri, String.valueOf(rowId));
                                        pendingUris.add(deleteUri);
                                        // On Android 11+ the user confirms the deletion; the result arrives in onActivityResult
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            PendingIntent deleteRequest = MediaStore.createDeleteRequest(context.getContentResolver(), pendingUris);

                                            try {
                                                // 1231 is the request code onActivityResult checks;
                                                // there is no fill-in intent and the flag arguments
                                                // are 0.
                                                context.startIntentSenderForResult(deleteRequest.getIntentSender(), 1231, null, 0, 0, 0);
                                            } catch (IntentSender.SendIntentException sendError) {
                                                sendError.printStackTrace();
                                            }
                                        }
                                        break;
                                    }

                                    // Returns once the request is sent or no row matched; finally
                                    // still closes the cursor. The adapter refresh, broadcast and
                                    // finish come later, in onActivityResult.
                                    return;
                                } catch (Exception queryError) {
                                    // A failed query is only printed; the confirmation dialog
                                    // closes with no toast.
                                    queryError.printStackTrace();
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }

                                }
                            } else {

                                // deleteFile drops the list entry only when the file existed and
                                // its delete succeeded.
                                deleteFile(Downloded_image_Activity.this.images.get(Downloded_image_Activity.this.currentIndex).getFull_path(), Downloded_image_Activity.this.currentIndex);

                                adapter.notifyDataSetChanged();
                                Toast.makeText(Downloded_image_Activity.this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                                // This path sets isScanning, then sends the same local
                                // TAG_REFRESHii broadcast that onActivityResult sends for Android
                                // 11+ deletes.
                                AppConfig.isScanning = true;
                                LocalBroadcastManager.getInstance(Downloded_image_Activity.this).sendBroadcast(new Intent("TAG_REFRESHii"));
                                finish();

                            }
                        } catch (ArrayIndexOutOfBoundsException indexError) {
                            // ignored
                        }

                    }
                };
                builder.setPositiveButton("Delete", deleteListener);
                DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                };
                // The cancel button uses the platform's localized "No" string.
                builder.setNegativeButton(builder.getContext().getText(android.R.string.no), close);
                builder.show();
            }
        });


        // The window gets a transparent background so the wallpaper_dialog layout's own background
        // shows, and it is stretched to full width with wrapped height.
        wallpaperDialog = new Dialog(Downloded_image_Activity.this);
        wallpaperDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        wallpaperDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        wallpaperDialog.setContentView(R.layout.wallpaper_dialog);
        wallpaperDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Opening is deferred: the listener first plays a fade-in, then WallpaperOptionsAnimation
        // fills in and shows this dialog.
        wallpaperButton.setOnClickListener(new WallpaperButtonListener(this));
        MyApplication.analytics.logEvent("oncreate_Downlod_imag_Act", MyApplication.analyticsParams);
    }

    /**
     * Deletes path from disk; on success it removes index pos from images and refreshes the pager.
     * A missing file leads to no change and no message, and a failed delete shows a toast and
     * leaves the list as it was.
     */
    @SuppressLint("WrongConstant")
    public void deleteFile(String path, int pos) {
        File fdelete = new File(path);
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                this.images.remove(pos);
                this.adapter.notifyDataSetChanged();
                System.out.println("file Deleted :" + path);
            } else {
                Toast.makeText(this, "Delete Failed", Toast.LENGTH_SHORT).show();
                System.out.println("file not Deleted :" + path);
            }
        }

    }


    /**
     * Binds headline, body, call-to-action and icon views, so these ids must exist in adView's
     * layout. setNativeAd comes last, after the assets
     * are set.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The casts below require matching widget types in the layout: TextView for the headline
        // and body, Button for the call-to-action, ImageView for the icon.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // When the icon is null, the icon view is made INVISIBLE, which keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Assigned in onCreate, where both ad branches hide googleAdFrame and show adsSpaceView.
     */
    public TextView adsSpaceView;
    public FrameLayout googleAdFrame;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request code 1231 is handled; a cancelled delete request
        // leaves the activity open.
        if (resultCode == RESULT_OK && requestCode == 1231) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms after the result, on the main thread that created the Handler;
                    // images isn't edited here because the activity finishes right after.
                    Toast.makeText(Downloded_image_Activity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();

                    Downloded_image_Activity.this.adapter.notifyDataSetChanged();

                    // This path sets statusScanDone, whereas the direct-delete path sets
                    // isScanning.
                    AppConfig.statusScanDone =  true;

                    LocalBroadcastManager.getInstance(Downloded_image_Activity.this).sendBroadcast(new Intent("TAG_REFRESHii"));
                    finish();

                }
            }, 500L);
        }
    }

    /**
     * Decodes the whole file in ARGB_8888, then stretches it to MainActivity.screenWidth ×
     * screenHeight without keeping the aspect ratio; for example, 1000×1000 becomes 1080×2340. Any
     * exception is printed and the current value is returned.
     */
    public Bitmap decodeScaledBitmap(String path) {
        Bitmap bitmap = null;

        try {
            File file = new File(path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // try-with-resources closes the stream before scaling starts.
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // If decodeStream returned null this call fails and the method returns null. If only
            // the scaling fails, the unscaled bitmap is returned.
            bitmap = Bitmap.createScaledBitmap(bitmap, MainActivity.screenWidth, MainActivity.screenHeight, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
