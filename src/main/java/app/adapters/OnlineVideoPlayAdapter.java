/*
 * Backs a list of online videos where each row inflates item_video_play to fill its parent.
 * Binding shows the download and share buttons when AppConfig.downloadFolder already holds a file
 * named after the video's title plus ".mp4". Every tappable control reports to one
 * VideoActionListener with the row index, the bound video and the tapped view. Callers fill the
 * public videos list after construction, and getItemCount reads its current size, so callers must
 * notify the adapter after changing it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.retrifit.VideoList;
import app.core.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Video pager adapter. The list starts empty, and the context argument is not kept.
 */
public class OnlineVideoPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and mutable. Item counts and binds read it directly, so any change made without a
     * notify leaves indexes out of step.
     */
    public List<VideoList.Videodata_model> videos;
    /**
     * Shared by every holder. If it is null, a tap throws inside onClick, where no catch applies.
     */
    public VideoActionListener listener;

    public OnlineVideoPlayAdapter(Context context, VideoActionListener listener) {
        videos = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Throws if videos has been set to null, since size() is called directly.
     */
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Any exception during binding is swallowed and the holder keeps its old state.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoViewHolder.
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        try {
            // bindVideo reads videos.get(position) again for the title, so here the passed video
            // and the entry at that index are the same object.
            viewHolder.bindVideo(position, this.videos.get(position), this.listener);
            // Reached only when binding did not throw, so a failed bind leaves the holder
            // recyclable.
            viewHolder.setIsRecyclable(false);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the layout's own size params are dropped, so both dimensions are
        // set to MATCH_PARENT (-1) here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new VideoViewHolder(view);
    }

    /**
     * Clicks call onAction with the row index, its video and the tapped view.
     */
    public interface VideoActionListener {
        void onAction(int index, VideoList.Videodata_model item, View view);
    }

    /**
     * This is an inner, non-static class so that bindVideo can read the adapter's videos list.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * The constructor looks up all four views by id. The layout must contain every id, or the
         * view stays null and bindVideo throws, which onBindViewHolder swallows.
         */
        public ImageView button_download_video_activity;

        public ImageView button_share_video_activity;

        public LinearLayout lin_report;

        public LinearLayout wp_layout;

        public VideoViewHolder(View view) {
            super(view);
            this.button_download_video_activity = view.findViewById(R.id.button_download_video_activity);
            this.button_share_video_activity = view.findViewById(R.id.button_share_video_activity);
            this.lin_report = view.findViewById(R.id.lin_report);
            this.wp_layout = view.findViewById(R.id.wp_layout);
        }

        /**
         * The download and share buttons become visible when the download folder holds a file
         * named title + ".mp4". Nothing here hides them again.
         */
        public void bindVideo(int position, final VideoList.Videodata_model video, final VideoActionListener actionListener) {
            // The folder is listed again on every bind, so a file downloaded later shows the
            // buttons the next time the row is bound.
            File[] listFiles = new File(AppConfig.downloadFolder.getAbsolutePath()).listFiles();
            String title = videos.get(position).title;
            // A download folder that cannot be listed gives null: no file is compared, and the
            // click listeners are still set.
            for (int fileIndex = 0; listFiles != null && fileIndex < listFiles.length; fileIndex++) {
                // The match is exact and case-sensitive. For example, the title "clip" matches
                // only a file named "clip.mp4", not "Clip.mp4" or "clip.MP4".
                if (listFiles[fileIndex].getName().equals(videos.get(position).title + ".mp4")) {
                    this.button_download_video_activity.setVisibility(View.VISIBLE);
                    this.button_share_video_activity.setVisibility(View.VISIBLE);
                }
            }
            // All four controls call the same handler with the tapped view, so the handler must
            // tell them apart by that view. position is the index at bind time.
            this.button_download_video_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(position, video, view);
                }
            });
            this.button_share_video_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(position, video, view);
                }
            });
            this.lin_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(position, video, view);
                }
            });
            this.wp_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(position, video, view);
                }
            });
        }
    }
}
