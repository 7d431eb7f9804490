/*
 * Hides a video when the hide dialog's positive button is pressed. It copies the file into a
 * dot-prefixed folder at the root of external storage as <video name>.mp4, then deletes the
 * MediaStore row that matches the original path and deletes the original file. It then drops the
 * entry from the adapter's list, scans the copy and refreshes the list. If an IOException occurs,
 * the remaining steps are skipped and a retry toast is shown.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.renrano.hdvideo.downloader.Model.VideoData;

import app.core.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class HideVideoListener implements DialogInterface.OnClickListener {

    public final VideoListAdapter adapter;
    public final VideoData video;
    public HideVideoListener(VideoListAdapter adapter, VideoData video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(DialogInterface dialog, int which) {

        // The folder is created only when it is missing. A failed mkdir shows up later as a
        // FileNotFoundException from the output stream, which the IOException handler catches.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/.DownloaderVault");
        if (mediaStorageDir.exists()) {
        }
        else {
            mediaStorageDir.mkdir();
        }

        // The name always gets ".mp4" appended. FileOutputStream truncates an existing file, so a
        // hidden file with the same name is replaced.
        File hiddenFile = new File(Environment.getExternalStorageDirectory() + "/.DownloaderVault/"+video.getVideoName()+".mp4");

        try
        {
            File sourceLocation = new File(video.getVideoFullPath());

            // Both streams are closed whether or not the copy completes.
            try (FileInputStream in = new FileInputStream(sourceLocation);
                 FileOutputStream out = new FileOutputStream(hiddenFile)) {
                FileChannel inChannel = in.getChannel();
                FileChannel outChannel = out.getChannel();

                // Copies the whole file from offset 0, using the size read at that moment.
                FileUtils.transferAll(inChannel, outChannel);
            }

            // The MediaStore row is removed by its data path before the file itself is deleted.
            adapter.context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),MediaStore.MediaColumns.DATA + "=?",new String[]{video.getVideoFullPath()});
            sourceLocation.delete();

            // The entry is removed by object rather than by index.
            adapter.videos.remove(video);


            // The media scanner is given the copied file's path, with no MIME types and no
            // completion callback.
            MediaScannerConnection.scanFile(adapter.context, new String[]{hiddenFile.getAbsolutePath()}, null, null);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "Hide Successfully", Toast.LENGTH_SHORT).show();
        }
        catch (IOException e){
            e.printStackTrace();
            // The original and its row stay when the copy fails.
            Toast.makeText(adapter.context, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
        }

    }
}
