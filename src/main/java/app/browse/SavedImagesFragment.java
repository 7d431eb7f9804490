/*
 * Lists the images that MediaStore holds under the download directory, newest first, in a
 * RecyclerView, and shows an empty state when there are none. onCreateView starts a
 * LoadImagesTask. After that, a local broadcast reloads the list only if AppConfig.isScanning is
 * set. The views and the images list are static, so the task always works on the most recently
 * created fragment's widgets. onPreExecute replaces the list on the main thread before
 * doInBackground fills it.
 */
package app.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SavedImageAdapter;
import app.core.AppConfig;

import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;

import java.io.File;
import java.util.ArrayList;

public class SavedImagesFragment extends Fragment {

    /**
     * Static so that LoadImagesTask reaches the widgets of whichever view was created last.
     */
    public static TextView emptyText;
    public static LinearLayout emptyLayout;
    public static RecyclerView recyclerView;
    public static ArrayList<ModelStatus> images;
    public ImagesRefreshReceiver imagesRefreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.fragment_save_pictures, container, false);
        recyclerView = view.findViewById(com.renrano.hdvideo.downloader.R.id.rv_status);
        emptyText = view.findViewById(com.renrano.hdvideo.downloader.R.id.textView);
        emptyLayout = view.findViewById(com.renrano.hdvideo.downloader.R.id.lin_empty);

        new LoadImagesTask(AppConfig.downloadFolder).execute("");

        return view;
    }

    public class ImagesRefreshReceiver extends BroadcastReceiver {
        private ImagesRefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast alone does not reload the list; the flag must be set too. Clearing it
            // afterwards means further broadcasts are ignored until someone sets the flag again.
            if (AppConfig.isScanning) {
                new LoadImagesTask(AppConfig.downloadFolder).execute("");
                AppConfig.isScanning = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver for the fragment's life, with a filter on the "TAG_REFRESHii" action, which
        // is separate from the videos tab's action. It stays registered while the image viewer is
        // on top, since the viewer sends the refresh, and onDestroy unregisters it.
        if (imagesRefreshReceiver == null) {
            imagesRefreshReceiver = new ImagesRefreshReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(imagesRefreshReceiver, new IntentFilter("TAG_REFRESHii"));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver created in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(imagesRefreshReceiver);
        super.onDestroy();
    }

    public class LoadImagesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list is created for each run, so every load starts empty before the background
            // query appends to it.
            images = new ArrayList<>();
        }

        public LoadImagesTask(File file) {
        }

        @Override
        protected String doInBackground(String... params) {
            // Images stored under the download folder, newest first
            Cursor cursor = MyApplication.instance.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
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
                    images.add(new ModelStatus(cursor.getInt(idColumn), cursor.getString(dataColumn), cursor.getString(titleColumn), 0));
                }
            } finally {
                cursor.close();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // With zero images both the empty text and the empty layout are shown. The
            // RecyclerView's own visibility is left unchanged.
            if (images.toArray().length <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            // Each run installs a new layout manager and adapter over the freshly built list. The
            // item animator is removed, so swapping in the new adapter is not animated.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(null);

            SavedImageAdapter savedImageAdapter = new SavedImageAdapter(getContext(), images);
            recyclerView.setAdapter(savedImageAdapter);
            savedImageAdapter.notifyDataSetChanged();
        }
    }
}
