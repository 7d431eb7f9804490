/*
 * RecyclerView adapter that lists downloaded videos from a list given by the caller, showing each
 * video's thumbnail, file name and size. The list, the context, the MediaStore video URI and the
 * pending delete URIs are public fields that the row listeners in this package read and change
 * directly; after changing the list they call notifyDataSetChanged. Tapping a row saves the whole
 * list as JSON in shared preferences and opens the player at that position. Tapping the more
 * button opens the row menu. renameVideo renames a file on disk and updates its MediaStore path.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrano.hdvideo.downloader.Activity.ExoPlayerActivity;
import com.renrano.hdvideo.downloader.Model.VideoData;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference in the constructor; the row listeners remove entries from this same
     * list.
     */
    public ArrayList<VideoData> videos;
    public Context context;
    /**
     * Filled by DeleteConfirmListener and replaced with a new list by MoreClickListener on each
     * menu tap.
     */
    public List<Uri> urisToDelete = new ArrayList<>();
    /**
     * Table used for the delete lookup and for building the content URIs to delete.
     */
    public Uri videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * Looks up a row's views once, when the row is inflated.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView sizeText;
        public ImageView thumbnail;
        public ImageView moreButton;
        public RelativeLayout itemLayout;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.list_item_video_clicker1);
            thumbnail = itemView.findViewById(R.id.profile_image);
            titleText = itemView.findViewById(R.id.tv_audio_title);
            sizeText = itemView.findViewById(R.id.video_size);
            moreButton = itemView.findViewById(R.id.lin_more);
        }
    }

    /**
     * Renames the video's file inside its own directory and returns the new absolute path, or null
     * when the source is missing, the target exists, or the rename fails. newName is used exactly
     * as given, so it must include any extension. On success it sets the data column of the
     * MediaStore files row whose _id equals the video id, and shows a toast.
     */
    @SuppressLint("WrongConstant")
    public static String renameVideo(Context context, VideoData video, String newName){
        //file path
        File sourceFile = new File(video.getVideoFullPath());
        String dir = sourceFile.getParent();
        File file = new File(dir + File.separator + newName);
        //rename
        boolean rename;
        // Refusing an existing target keeps another file from being replaced by the rename.
        if (sourceFile.exists() && !file.exists()) {
            rename = sourceFile.renameTo(file);
        }else{
            //source missing or target already exists
            return null;
        }
        // Requires both the renameTo result and the new file's presence before MediaStore is
        // updated.
        if (rename && file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
            String where = MediaStore.Files.FileColumns._ID + "=" + video.getId();
            context.getContentResolver().update(MediaStore.Files.getContentUri("external"), values, where, null);
            Toast.makeText(context, "Rename successfully", Toast.LENGTH_SHORT).show();
            return file.getAbsolutePath();
        }
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Glide loads the thumbnail from the file path, using the application context.
        Glide.with(MyApplication.instance.getApplicationContext())
                .load(videos.get(position).videoFullPath)
                .into(((VideoViewHolder) holder).thumbnail);

        File file = new File(videos.get(position).getVideoFullPath());

        ((VideoViewHolder) holder).titleText.setText(file.getName());
        TextView textView = ((VideoViewHolder) holder).sizeText;
        // File.length() returns 0 for a missing file, which is then labelled in bytes.
        long length = new File(videos.get(position).getVideoFullPath()).length();
        String sizeLabel;
        // Thresholds are binary. For example, 1536 bytes is at least 1024 but below 1024², so it
        // becomes 1536 / 1024 = 1.5 in the KiB format; 3,221,225,472 bytes is at least 1024³, so
        // it shows 3.0 in the GiB format. Without a context, the label is empty.
        if (context == null) {
            sizeLabel = "";
        } else if (length < 1024) {
            sizeLabel = String.format(context.getString(R.string.app_size_b), (double) length);
        } else if (length < Math.pow(1024, 2)) {
            sizeLabel = String.format(context.getString(R.string.app_size_kib), (double) length / 1024);
        } else if (length < Math.pow(1024, 3)) {
            sizeLabel = String.format(context.getString(R.string.app_size_mib), length / Math.pow(1024, 2));
        } else {
            sizeLabel = String.format(context.getString(R.string.app_size_gib), length / Math.pow(1024, 3));
        }
        textView.setText(sizeLabel);
        ((VideoViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The whole list is serialized so it can be handed over together with the tapped
                // index. commit() writes synchronously, so the value is stored before the activity
                // starts.
                String json = new Gson().toJson(videos);
                SharedPreferences.Editor editor = MyApplication.instance.getApplicationContext().getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
                editor.putString("MyObject", json);
                editor.commit();
                Intent intent = new Intent(MyApplication.instance.getApplicationContext(), ExoPlayerActivity.class);
                // position is the value captured at bind time.
                intent.putExtra("pos", position);
                intent.putExtra("videopathh",videos.get(position).getVideoFullPath());
                // NEW_TASK is required to start an activity from the application context rather
                // than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.instance.getApplicationContext().startActivity(intent);
            }
        });
        ((VideoViewHolder) holder).moreButton.setOnClickListener(new MoreClickListener(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new VideoViewHolder(LayoutInflater.from(MyApplication.instance.getApplicationContext())
                .inflate(R.layout.downloaded_video_list_adapter, parent, false));

    }

    public VideoListAdapter(Context context, ArrayList<VideoData> videos){
        this.videos=videos;
        this.context = context;
    }


    @Override
    public int getItemCount(){
        return videos.size();
    }
}
