/*
 * Lists the files in the hidden vault folder, oldest first by modification time, and shows them
 * through VideoFilesAdapter, with an empty view when there are none. moveFile copies a file out of
 * or into the vault and then relists it. The screen also loads a native ad into its banner frame.
 * The two lists that drive the adapter are replaced, not cleared, on every load.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renrano.hdvideo.downloader.Model.VideoData;
import com.renrano.hdvideo.downloader.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.adapters.VideoFilesAdapter;
import app.core.AppConfig;
import app.core.FileUtils;
import app.listener.AdVisibilityListener;
import app.listener.PrivateVideoNativeAdListener;

/**
 * The private vault: lists the videos hidden in /.DownloaderVault on external storage. Row i of
 * the list uses videoFiles for the file and videos for its name and path, so both are filled in
 * the same order.
 */
public class PrivateVideoActivity extends AppCompatActivity {
    /**
     * Shown when the vault holds no video; VideoFilesAdapter and the dialog listeners toggle it.
     */
    public static View emptyView;
    public FrameLayout googleAdFrame;
    public TextView adsSpaceText;
    public RecyclerView recyclerView;
    public VideoFilesAdapter adapter;
    public List<File> videoFiles = new ArrayList<>();
    public ArrayList<VideoData> videos = new ArrayList<>();
    /**
     * Created in onCreate, so it is null before then.
     */
    public VaultPreferences preferences;

    /**
     * The vault's saved name and PIN (keys "FName" and "myPIN").
     */
    public static class VaultPreferences {
        public final SharedPreferences sharedPreferences;

        public VaultPreferences(Context context) {
            // Private to the app, in the preference file "mypref".
            this.sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        }
    }

    /**
     * Fills the native ad view the same way the status-image screen does.
     */
    public static void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        Wp_image_Activity.populateNativeAdView(nativeAd, adView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);
        YandexMetrica.reportEvent("oncreate_private_video_act");
        preferences = new VaultPreferences(this);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adsSpaceText = findViewById(R.id.text_view_for_ads_space);
        googleAdFrame = findViewById(R.id.frame_layout_google);
        // The ad frame starts hidden with the placeholder text showing; the ad listeners get this
        // activity so that they can change that.
        googleAdFrame.setVisibility(View.GONE);
        adsSpaceText.setVisibility(View.VISIBLE);
        // A native ad is requested only when a network is available; any failure is ignored.
        if (AppConfig.isNetworkAvailable(this)) {
            try {
                new AdLoader.Builder(this, AppConfig.nativeBannerAdUnit).forNativeAd(new PrivateVideoNativeAdListener(this)).withAdListener(new AdVisibilityListener(this)).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception ex) {
            }
        }

        // Static, so it points at this screen's view after each onCreate.
        emptyView = findViewById(R.id.lin_empty);
        recyclerView = findViewById(R.id.rv_private);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadVideos();
    }

    /**
     * Lists the vault again and sets a new adapter. VideoFilesAdapter reverses videoFiles in place
     * (newest first), so videos is filled from videoFiles after the adapter is built.
     */
    public void loadVideos() {
        // New list objects rather than clear(), so an adapter built earlier keeps its own lists.
        videoFiles = new ArrayList<>();
        videos = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty and the empty view is shown.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/.DownloaderVault").listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // Ascending, oldest first; the adapter's in-place reversal then puts the
                    // newest first.
                    return Long.compare(first.lastModified(), second.lastModified());
                }
            });
            for (File file : files) {
                // Folders inside the vault are skipped, so only files become rows.
                if (file.isFile()) {
                    videoFiles.add(file);
                }
            }
        }
        adapter = new VideoFilesAdapter(this, videoFiles, videos, this);
        for (File file : videoFiles) {
            videos.add(new VideoData(file.getAbsolutePath(), file.getName()));
        }
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(videoFiles.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves file to target (copy, then delete the original), has the copy scanned and lists the
     * vault again.
     */
    public void moveFile(File file, File target) throws IOException {
        // try-with-resources closes both channels even if the copy throws; in that case the
        // delete, scan and relist below are skipped and the exception goes to the caller.
        try (FileChannel in = new FileInputStream(file).getChannel();
             FileChannel out = new FileOutputStream(target).getChannel()) {
            FileUtils.transferAll(in, out);
        }
        file.delete();
        // Asks the media scanner to index the new copy. No MIME types and no completion callback
        // are given.
        MediaScannerConnection.scanFile(this, new String[]{target.getAbsolutePath()}, null, null);
        // Relists so that a file moved out of the vault no longer shows.
        loadVideos();
    }
}
