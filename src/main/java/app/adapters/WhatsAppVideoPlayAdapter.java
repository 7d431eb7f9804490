/*
 * Shows status videos one row per item, using the same item_video_play layout as the online video
 * adapter, with each row filling its parent. Binding reveals download and share when the download
 * folder already holds a file whose name equals the item's getPath, hides the report control, and
 * routes taps on download, share and wp_layout to the single VideoActionListener. items is the
 * caller's list, read live, and holders are made non-recyclable so each keeps the listeners set at
 * its bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.R;

import app.core.AppConfig;

import java.io.File;
import java.util.List;

/**
 * Every click forwards to the listener's onAction with the row's position, item and the tapped
 * view.
 */
public class WhatsAppVideoPlayAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list. bind reads it by index again, so it must still hold position.
     */
    public List<ModelStatus> items;
    /**
     * Shared by all rows. If it is null, taps throw inside onClick.
     */
    public VideoActionListener listener;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is found once per holder by id, and all four ids must exist in
         * item_video_play.
         */
        public ImageView downloadButton,shareButton;
        public LinearLayout wpLayout,reportLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            downloadButton = itemView.findViewById(R.id.button_download_video_activity);
            shareButton = itemView.findViewById(R.id.button_share_video_activity);
            wpLayout = itemView.findViewById(R.id.wp_layout);
            reportLayout = itemView.findViewById(R.id.lin_report);
        }

        /**
         * Download and share are made visible only on a name match below. Nothing here hides them,
         * so the layout's own visibility applies otherwise.
         */
        public void bind(final int position, final ModelStatus item, final VideoActionListener listener) {
            // listFiles returns null when the folder is missing or unreadable. Then no file is
            // compared, and the click listeners are still set.
            File[] files = new File(AppConfig.downloadFolder.getAbsolutePath()).listFiles();
            String itemPath = items.get(position).getPath();
            File file = new File(itemPath);
            boolean check = file.exists();
            System.out.println("Check" + check);
            for (int i = 0; files != null && i < files.length; i++) {
                File savedFile = files[i];
                String path = items.get(position).getPath();
                // The bare file name is compared with the item's whole path string, so a match
                // needs getPath to hold only a name.
                if (savedFile.getName().equals(path)) {
                    // For example, a getPath of "a.mp4" matches a saved file named a.mp4, while
                    // "/dir/a.mp4" never matches any file name.
                    downloadButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                }
            }
            // Hidden on every bind and given no click listener, unlike in the online adapter.
            reportLayout.setVisibility(View.GONE);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and item are the final arguments of bind, fixed when this listener
                    // is created.
                    listener.onAction(position, item, v);
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(position, item, v);
                }
            });

            wpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three controls pass the tapped view, so the listener must tell them
                    // apart by that view.
                    listener.onAction(position, item, view);
                }
            });

        }
    }

    /**
     * context is accepted but not stored.
     */
    public WhatsAppVideoPlayAdapter(Context context, List<ModelStatus> items, VideoActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the XML layout params are dropped, so they are set explicitly to fill
        // the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        try {

            // The item is read here and again inside bind, and both reads use the same index.
            ModelStatus item = items.get(position);
            viewHolder.bind(position, item, listener);
            // Holders are not recycled, so each row keeps the listeners bound to its own position.
            viewHolder.setIsRecyclable(false);

        } catch (Exception e) {

            // Any bind failure is swallowed, and the holder keeps its previous state and stays
            // recyclable.
            e.getMessage();

        }

    }

    public interface VideoActionListener {
        void onAction(int position, ModelStatus item, View view);
    }

    @Override
    public int getItemCount() {
        // Throws on a null list, since size() is called directly.
        return items.size();
    }
}
