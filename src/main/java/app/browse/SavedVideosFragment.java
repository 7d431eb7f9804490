/*
 * Lists the videos that MediaStore holds under the download directory, newest first, in a
 * RecyclerView, and swaps to an empty layout when there are none. onCreateView first sends a
 * media-scan broadcast for the download folder and then starts LoadVideosTask. A local broadcast
 * reloads the list only if AppConfig.statusScanDone is set. The RecyclerView and empty layout are
 * static and shared with the task, while the videos list and its adapter belong to the instance.
 */
package app.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.VideoListAdapter;
import app.core.AppConfig;

import com.renrano.hdvideo.downloader.Model.VideoData;
import com.renrano.hdvideo.downloader.MyApplication;

import java.io.File;
import java.util.ArrayList;

public class SavedVideosFragment extends Fragment {


    public VideoListAdapter adapter;
    public ArrayList<VideoData> videos;
    /**
     * Static so that LoadVideosTask updates the widgets of whichever view was created last.
     */
    public static RecyclerView recyclerView;
    public static LinearLayout emptyLayout;
    public View view;
    public MyApplication app;
    public VideosRefreshReceiver videosRefreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.fragment_video_list_saved,
                container, false);

        recyclerView = view.findViewById(com.renrano.hdvideo.downloader.R.id.rvVideoAlbum1);
        emptyLayout = view.findViewById(com.renrano.hdvideo.downloader.R.id.list_empty);

        app = MyApplication.instance;
        // Asks the media scanner to index the download folder. The load below starts at once,
        // without waiting for the scan to finish.
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(AppConfig.downloadFolder);
        mediaScanIntent.setData(contentUri);
        app.sendBroadcast(mediaScanIntent);

        new LoadVideosTask(AppConfig.downloadFolder).execute("");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "TAG_REFRESHvv" action is separate from the images tab's action, so each tab reloads
        // independently. One receiver serves the fragment's life; onDestroy unregisters it.
        if (videosRefreshReceiver == null) {
            videosRefreshReceiver = new VideosRefreshReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(videosRefreshReceiver, new IntentFilter("TAG_REFRESHvv"));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver created in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(videosRefreshReceiver);
        super.onDestroy();
    }

    public class VideosRefreshReceiver extends BroadcastReceiver {
        private VideosRefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast reloads the list only when the scan flag is set. Clearing the flag
            // afterwards means repeated broadcasts do nothing until it is set again.
            if (AppConfig.statusScanDone) {
                new LoadVideosTask(AppConfig.downloadFolder).execute("");
                AppConfig.statusScanDone = false;
            }
        }
    }


    public class LoadVideosTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaced on the main thread before the background query fills it, so each run starts
            // from an empty list.
            videos = new ArrayList<>();
        }

        public LoadVideosTask(File file) {
        }

        @Override
        protected String doInBackground(String... params) {
            // Videos stored under the download folder, newest first
            Cursor cursor = MyApplication.instance.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "title"},
                    "_data like?",
                    new String[]{"%/" + AppConfig.downloadDirName + "/%"}, "date_modified DESC");
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
                // The finally block closes the cursor in that case and after a normal scan alike.
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int dataColumn = cursor.getColumnIndexOrThrow("_data");
                int titleColumn = cursor.getColumnIndexOrThrow("title");

                while (cursor.moveToNext()) {
                    videos.add(new VideoData(cursor.getInt(idColumn), cursor.getString(dataColumn), cursor.getString(titleColumn)));
                }
            } finally {
                cursor.close();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The empty layout and the RecyclerView are toggled opposite to each other: zero
            // videos shows only the empty layout, and any video shows only the list.
            if (videos.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // Each run installs a new layout manager and adapter. The item animator is removed, so
            // the rebuilt list appears without animation.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(null);
            adapter = new VideoListAdapter(getContext(), videos);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }
}
