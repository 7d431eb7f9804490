/*
 * Shows the .mp4 files in the WhatsApp status folder on external storage as a two-column grid.
 * loadStatusVideos scans the folder, fills statusList with ModelStatus entries and installs a new
 * StatusAdapter; it runs when the view is created and on every pull-to-refresh. A local broadcast
 * with the action TAG_REFRESH_wp only makes VideosRefreshReceiver redraw the adapter that is
 * already installed. The views must be bound before the first scan, since the scan writes to each
 * of them.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.R;

import java.io.File;
import java.util.ArrayList;

import app.adapters.StatusAdapter;

public class StatusVideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rebuilt on every scan from the external storage root.
     */
    public String statusDirPath;
    /**
     * Per instance, unlike the static list in StatusPicsFragment; each scan assigns a new list.
     */
    public ArrayList<ModelStatus> statusList;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public SwipeRefreshLayout refreshLayout;
    public VideosRefreshReceiver mMessageReceiver;
    public StatusAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status_videos, container, false);
        recyclerView = rootView.findViewById(R.id.rv_status);
        refreshLayout = rootView.findViewById(R.id.contentView);
        refreshLayout.setOnRefreshListener(this);
        emptyText = rootView.findViewById(R.id.textView);
        emptyLayout = rootView.findViewById(R.id.lin_empty);
        loadStatusVideos();



        return rootView;
    }

    @Override
    public void onRefresh() {
        loadStatusVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver only redraws the current adapter. The file list is rebuilt only by a scan.
        // One receiver serves the fragment's life: it stays registered while the video player that
        // sends the refresh is on top, and onDestroy unregisters it.
        if (mMessageReceiver == null) {
            mMessageReceiver = new VideosRefreshReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("TAG_REFRESH_wp"));
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    @SuppressLint({"StaticFieldLeak", "WrongConstant"})
    public void loadStatusVideos() {
        // A new list on each call means an earlier adapter keeps its own old list and does not see
        // this scan.
        statusList = new ArrayList<>();
        if (!statusList.isEmpty()) {
            statusList.clear();
        }

        // If the storage root is "/storage/emulated/0", the folder is
        // "/storage/emulated/0/WhatsApp/Media/.Statuses/"; the trailing slash lets file names be
        // appended directly.
        statusDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
        File file = new File(statusDirPath);
        if (file.exists()) {
            // A null result, when the folder cannot be listed, leaves the list empty and leads to
            // the empty message.
            File[] videosFiles = file.listFiles();
            String savedPath[] = {""};

            if (videosFiles != null) {
                for (int i = 0; i < videosFiles.length; i++) {
                    // Only names ending in lower-case .mp4 are kept, so "clip.MP4" is skipped.
                    if (videosFiles[i].getName().endsWith(".mp4")) {
                        savedPath[0] = statusDirPath + videosFiles[i].getName();
                        statusList.add(new ModelStatus(savedPath[0], videosFiles[i].getName(), 0));
                    }
                }
            }

            if (statusList.toArray().length <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("Status not available \n Check out some status & come back again...");

            } else {
                emptyText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
            // A new adapter is installed even for an empty list, so the grid never keeps showing
            // files from an earlier scan.
            adapter = new StatusAdapter(getActivity(), statusList);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(null);
            // Two columns, vertical scrolling.
            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            // With no folder, only the message changes; any adapter from an earlier scan stays
            // attached.
            emptyText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("Status not available \n Check out some status & come back again......");
        }
        // Stops the spinner on every path, including the first load from onCreateView.
        refreshLayout.setRefreshing(false);
    }

    public class VideosRefreshReceiver extends BroadcastReceiver {
        public VideosRefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // No adapter is set while the status folder is missing.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }


}
