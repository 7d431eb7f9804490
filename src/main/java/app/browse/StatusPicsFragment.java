/*
 * Shows the status images found in AppConfig.whatsAppStatusesDir as a two-column grid.
 * loadStatusImages scans that folder, builds ModelStatus entries into the static statusList and
 * installs a fresh StatusPicsAdapter; it runs when the view is created and on each
 * swipe-to-refresh. Between scans, a local broadcast with the action TAG_REFRESH_wp_Ima makes
 * ImagesRefreshReceiver redraw the current adapter. The views are bound in onCreateView before the
 * first scan, because the scan writes to all of them.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import app.adapters.StatusPicsAdapter;
import app.core.AppConfig;

public class StatusPicsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    /**
     * Static, so the list is shared by every instance and outlives the fragment. Each scan
     * replaces it with a new list rather than clearing the old one.
     */
    public static ArrayList<ModelStatus> statusList = null;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public StatusPicsAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public ImagesRefreshReceiver mMessageReceiver;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status_pics, container, false);
        recyclerView = rootView.findViewById(R.id.rv_status);
        refreshLayout = rootView.findViewById(R.id.contentView);
        // The fragment handles the pull gesture itself, and onRefresh starts a new scan.
        refreshLayout.setOnRefreshListener(this);
        emptyText = rootView.findViewById(R.id.textView);
        emptyLayout = rootView.findViewById(R.id.lin_empty);

        // The scan must come after the lookups above, since it writes to emptyText, emptyLayout,
        // recyclerView and refreshLayout.
        loadStatusImages();
        return rootView;
    }


    @Override
    public void onRefresh() {
        loadStatusImages();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver only redraws the current adapter. It does not scan the directory again.
        // One receiver serves the fragment's life: it stays registered while the image viewer that
        // sends the refresh is on top, and onDestroy unregisters it.
        if (mMessageReceiver == null) {
            mMessageReceiver = new ImagesRefreshReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("TAG_REFRESH_wp_Ima"));
        }
    }

    @Override
    public void onDestroy() {
        // Removes the same receiver instance that onResume registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @SuppressLint({"StaticFieldLeak", "ResourceType"})
    public void loadStatusImages() {
        statusList = new ArrayList<>();
        File file = new File(AppConfig.whatsAppStatusesDir);
        if (file.exists()) {
            // listFiles returns null when the path cannot be listed, and that case is treated like
            // an empty folder.
            File[] images = file.listFiles();
            String savedPath[] = {""};
            if (images != null) {
                for (int i = 0; i < images.length; i++) {
                    // Name tests are case-sensitive: "a.jpg" passes, while "A.JPG" or a .png file
                    // is skipped. Any name ending in gif is accepted.
                    if (images[i].getName().endsWith(".jpg") || images[i].getName().endsWith("gif")) {
                        // The path is the directory string plus the file name, so the directory
                        // value must end in a separator; for example "dir/" plus "x.jpg" gives
                        // "dir/x.jpg".
                        savedPath[0] = AppConfig.whatsAppStatusesDir + images[i].getName();
                        statusList.add(new ModelStatus(savedPath[0], images[i].getName(), 0));
                    }
                }
            }


            // An empty scan still installs a new adapter below, so the grid is cleared rather than
            // left showing the old files.
            if (statusList.toArray().length <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("Status not available \n Check out some status & come back again......");

            } else {
                emptyText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            adapter = new StatusPicsAdapter(getActivity(), statusList);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(null);
            // Two columns, vertical orientation.
            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("Status not available \n Check out some status & come back again..");

        }
        // Runs on both paths, so the refresh spinner stops whether the scan found files, found
        // none or found no folder.
        refreshLayout.setRefreshing(false);
    }

    public class ImagesRefreshReceiver extends BroadcastReceiver {
        public ImagesRefreshReceiver() {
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
