/*
 * Binds ModelStatus entries into rows with a thumbnail and a title. Each row shows a download or a
 * share button, depending on whether a file at the entry's path already exists in
 * AppConfig.downloadFolder. Download runs copyRecursive and copyFile into that folder and then
 * asks the media scanner to index the copy. A finished copy shows a toast, rebinds every row so
 * that row switches to share, and may offer the rate dialog. Tapping a row stores the whole list
 * as JSON in preferences and opens the player at that position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrano.hdvideo.downloader.Activity.WPVideoPlayActivity;
import com.renrano.hdvideo.downloader.Model.ModelStatus;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import app.core.AppConfig;
import app.core.RateDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;

import com.google.gson.Gson;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ModelStatus> items;
    public Context context;

    /**
     * Copies source into target, creating the parent directories and an empty target first. Errors
     * are printed; a copy that did not finish is also removed and its error thrown, so it is
     * neither scanned nor shown as saved.
     */
    @SuppressLint("WrongConstant")
    public void copyFile(File source, File target) throws IOException {
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            // createNewFile does nothing when the file already exists; the FileOutputStream below
            // truncates it in either case.
            target.createNewFile();
        }
        // Set right after the transfer, so a later failure in the toast, the rate dialog or a
        // close still keeps the complete file and is not rethrown.
        boolean copied = false;
        try {
            FileChannel inChannel = new FileInputStream(source).getChannel();
            FileChannel outChannel = null;
            try {
                outChannel = new FileOutputStream(target).getChannel();
                // Copies the source's full current size into the target, starting at offset 0.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                copied = true;
                Toast.makeText(context, "Video Saved", Toast.LENGTH_SHORT).show();
                // Rebinding rows repeats the existence check in onBindViewHolder, which swaps this
                // row from download to share.
                notifyDataSetChanged();
                // roll ranges over 1..10, so the rate dialog is offered on about half of saves. It
                // also requires "rate_pref" to be unset and rateDialogAnswered to be false.
                int roll = new Random().nextInt(10) + 1;
                SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                if (roll %2 == 0 && !sharedPreferences.getBoolean("rate_pref", false) && !MyApplication.rateDialogAnswered) {
                    RateDialog.showRateDialog(context);
                }
                inChannel.close();
                outChannel.close();

            } catch (Throwable th) {
                // Both channels are closed and the error rethrown to the outer catch.
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
                // After the cleanup the same error reaches the outer catch, where the copied flag
                // decides whether the target is deleted.
                throw th;
            }
        } catch (Throwable error) {
            error.printStackTrace();
            // A copy that did not finish is removed and thrown to the caller, which then neither
            // scans it nor takes it as saved.
            if (!copied) {
                target.delete();
                throw error;
            }
        }
    }

    public StatusAdapter(Context context, ArrayList<ModelStatus> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder recyclerViewHolder, @SuppressLint("RecyclerView") final int position) {
        // Glide loads the thumbnail straight from the entry's full path, and the title shows
        // getPath.
        Glide.with(this.context).load(this.items.get(position).getFull_path()).into(((StatusHolder) recyclerViewHolder).thumbView);
        ((StatusHolder) recyclerViewHolder).titleView.setText(this.items.get(position).getPath());
        try {
            // The existence check does not depend on i, so every pass gives the same result. An
            // empty folder runs no passes, and a missing folder's null listing is swallowed by the
            // catch. In both cases the buttons keep whatever state the recycled holder had.
            File[] listFiles = new File(AppConfig.downloadFolder.getAbsolutePath()).listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                String savedPath = AppConfig.downloadFolder.getAbsolutePath() + "/" + this.items.get(position).getPath();
                if (new File(savedPath).exists()) {
                    ((StatusHolder) recyclerViewHolder).downloadView.setVisibility(View.GONE);
                    ((StatusHolder) recyclerViewHolder).shareView.setVisibility(View.VISIBLE);
                } else
                {
                    ((StatusHolder) recyclerViewHolder).downloadView.setVisibility(View.VISIBLE);
                    ((StatusHolder) recyclerViewHolder).shareView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
        ((StatusHolder) recyclerViewHolder).downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy lands in downloadFolder under the source file's name; position is the
                // one captured at bind time.
                copyRecursive(StatusAdapter.this.items.get(position).getFull_path(), AppConfig.downloadFolder.getAbsolutePath(), (StatusHolder) recyclerViewHolder);
            }
        });
        ((StatusHolder) recyclerViewHolder).shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same path the bind check uses; if that file is missing, the tap does
                // nothing.
                File file = new File(AppConfig.downloadFolder + "/" + StatusAdapter.this.items.get(position).getPath());
                if (file.exists()) {
                    // The authority string must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(StatusAdapter.this.context, "com.renrano.hdvideo.downloader.provider", file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                    intent.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=com.renrano.hdvideo.downloader");
                    StatusAdapter.this.context.startActivity(Intent.createChooser(intent, "Share Video"));
                }
            }
        });
        ((StatusHolder) recyclerViewHolder).titleView.setSelected(true);
        recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list goes into preferences, while the intent carries only the index;
                // commit writes synchronously, so the data is stored before the activity starts.
                String json = new Gson().toJson(items);
                SharedPreferences.Editor edit = StatusAdapter.this.context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
                edit.putString("MyObject", json);
                edit.commit();
                Intent intent = new Intent(StatusAdapter.this.context, WPVideoPlayActivity.class);
                intent.putExtra("pos1", position);
                intent.putExtra("frag", "user");
                StatusAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(this.context).inflate(R.layout.item_videos, parent, false));
    }

    /**
     * Copies sourcePath into the directory targetDir. A directory recreates itself as a subfolder and recurses
     * over its entries. Each nested call catches its own errors, so one failing entry doesn't stop
     * its siblings.
     */
    public void copyRecursive(String sourcePath, String targetDir, StatusHolder recyclerViewHolder) {
        try {
            File file = new File(sourcePath);
            File target = new File(targetDir, file.getName());
            if (file.isDirectory()) {
                // Example: source /a/dir holding x.mp4 with targetDir D gives target D/dir, and
                // the recursive call copies to D/dir/x.mp4, with copyFile creating D/dir. A null
                // listing throws here and is caught below.
                for (String name : file.list()) {
                    copyRecursive(new File(file, name).getPath(), target.getPath(), recyclerViewHolder);
                }
                // Directories themselves are never sent to the media scanner; only copied files
                // are.
                return;
            }
            copyFile(file, target);
            try {
                // Runs only after copyFile returns normally, because an unfinished copy throws and
                // skips this broadcast.
                this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the four row views once per inflated item, so binds can avoid repeated lookups.
     */
    public class StatusHolder extends RecyclerView.ViewHolder {
        public ImageView downloadView;
        public ImageView shareView;
        public ImageView thumbView;
        public TextView titleView;

        public StatusHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txt_title);
            this.thumbView = view.findViewById(R.id.imageView);
            this.downloadView = view.findViewById(R.id.small_down_wv);
            this.shareView = view.findViewById(R.id.small_share_wv);
        }
    }


}
