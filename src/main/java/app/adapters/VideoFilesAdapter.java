/*
 * Lists private video files with a thumbnail, name and size, and passes each row's menu and play
 * buttons to listeners that carry the adapter and the position. Rows are counted and thumbnailed
 * from files, while names and play paths come from videos, so both lists are indexed by the same
 * position. The constructor reverses files in place, which also reorders the caller's list. Static
 * helpers compute recursive size and rename a file together with its MediaStore entry.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.Model.VideoData;
import com.renrano.hdvideo.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class VideoFilesAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<File> files;
    public PrivateVideoActivity activity;
    public ArrayList<VideoData> videos;

    public class VideoFileViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuButton;
        public ImageView thumbnail;
        public RelativeLayout playButton;
        public TextView nameText;
        public TextView sizeText;

        public VideoFileViewHolder(View view) {
            super(view);
            // Lookup errors are printed and the holder is still built, with any unset view left
            // null.
            try {
                this.bindViews(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void bindViews(View view) {
            this.playButton = view.findViewById(R.id.playbtn);
            this.thumbnail = view.findViewById(R.id.img_thumb);
            this.menuButton = view.findViewById(R.id.MenuBTN);
            this.nameText = view.findViewById(R.id.tvFileName);
            this.sizeText = view.findViewById(R.id.tvFileSize);
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        VideoFileViewHolder videoFileViewHolder = (VideoFileViewHolder) viewHolder;
        Objects.requireNonNull(videoFileViewHolder);
        Glide.with(context).load(files.get(position).getAbsolutePath()).into(videoFileViewHolder.thumbnail);
        // The empty view is static on the activity and is toggled on every bind.
        if (files.size() > 0) {
            PrivateVideoActivity.emptyView.setVisibility(View.GONE);
        } else {
            PrivateVideoActivity.emptyView.setVisibility(View.VISIBLE);
        }
        videoFileViewHolder.menuButton.setOnClickListener(new VideoMenuListener(this, videoFileViewHolder, position));
        File file = new File(videos.get(position).getVideoFullPath());
        videoFileViewHolder.nameText.setText(file.getName());
        // Example: 3,145,728 bytes is 3072 Kb, which is at least 1024, so it shows "3 Mb"; 512,000
        // bytes gives 500 Kb. Integer division drops the remainder, so 1.9 MB shows "1 Mb".
        long sizeKb = directorySize(files.get(position)) / 1024;
        String sizeLabel = sizeKb >= 1024 ? (sizeKb / 1024) + " Mb" : sizeKb + " Kb";
        videoFileViewHolder.sizeText.setText(sizeLabel);
        videoFileViewHolder.playButton.setOnClickListener(new VideoPlayClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so its XML layout params are not resolved
        // against the RecyclerView.
        return new VideoFileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_activity_saved_files, null, false));
    }

    public VideoFilesAdapter(Context context, List<File> files, ArrayList<VideoData> videos, PrivateVideoActivity activity) {
        this.context = context;
        this.files = files;
        Collections.reverse(files);
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * Returns a plain file's length, or for a directory the sum over all its descendants by
     * recursion.
     */
    public static long directorySize(File file) {
        long total = 0;
        if (!file.isDirectory()) {
            return file.length();
        }
        for (File child : file.listFiles()) {
            total += directorySize(child);
        }
        return total;
    }

    @SuppressLint({"WrongConstant"})
    public static String renameVideoFile(Context context, VideoData videoData, String newName) {
        File file = new File(videoData.getVideoFullPath());
        File renamedFile = new File(file.getParent() + File.separator + newName);
        // Returns null if the source is missing, the target name is taken or the rename fails.
        // Short-circuit order means renameTo runs only after both existence checks pass.
        if (!file.exists() || renamedFile.exists() || !file.renameTo(renamedFile) || !renamedFile.exists()) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", renamedFile.getAbsolutePath());
        // Points the MediaStore row with this video's id at the new path, so the media index
        // matches the file on disk.
        context.getContentResolver().update(MediaStore.Files.getContentUri("external"), contentValues, "_id=" + videoData.getId(), null);
        Toast.makeText(context, "Rename successfully", Toast.LENGTH_SHORT).show();
        return renamedFile.getAbsolutePath();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Every row reports id -1 and view type 0, so all rows share one layout.
     */
    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
