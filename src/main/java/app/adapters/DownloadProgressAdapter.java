/*
 * Shows the downloads kept in Downloader_service's parallel static lists as list rows, where one
 * position indexes the id, name, URL, size, progress and status of the same download. getView
 * reads that row's entries, refreshes its stored status from PRDownloader and recounts running
 * downloads across all rows before filling the views. The close button opens a confirm dialog. On
 * confirm, the live request is cancelled through DownloadRequestQueue, its temp file and database
 * entry are deleted, its row is removed by id and the fragment's shared adapter is refreshed. The
 * lists must keep equal length and order, because every one of them is read at the same position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.browse.DownloadProgressFragment;
import com.downloader.PRDownloader;
import com.downloader.utils.Utils;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequest;
import com.downloader.Status;

import com.bumptech.glide.Glide;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.Service.Downloader_service;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.concurrent.Future;

public class DownloadProgressAdapter extends BaseAdapter {
    public Context context;

    public DownloadProgressAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        // The row count comes from the id list alone, so every other list must be at least this
        // long or getView throws on a missing index.
        return Downloader_service.downloading_file_id.size();
    }

    @Override
    public Object getItem(int position) {
        return Downloader_service.downloading_file_name.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a removal every later row takes a new id.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View itemView;


        // All six values are read by the same position before the view is filled; a list shorter
        // than the id list throws here.
        Integer file_id = Downloader_service.downloading_file_id.get(position);
        String file_name = (String) getItem(position);
        String file_url = Downloader_service.downloading_file_url.get(position);            //saved raw url of file
        String file_total_size = Downloader_service.downloading_file_total_size.get(position);
        Integer file_progress = Downloader_service.downloading_file_progress.get(position);
        String file_status = Downloader_service.downloading_file_status.get(position);
        // A recycled row view is reused as is, and every field below is overwritten so nothing
        // from its old download shows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.progress_item, null);
        } else {
            itemView = convertView;

        }
        /*================Initialization */
        TextView filename = itemView.findViewById(R.id.progresss_filename);
        TextView total_converted = itemView.findViewById(R.id.progresss_total_downloaded);
        TextView total_percent_converted = itemView.findViewById(R.id.progresss_total_percent_downloaded);

        ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        ImageView imageView = itemView.findViewById(R.id.img);

        CircularProgressBar circularProgressBar = itemView.findViewById(R.id.progresss_progressBar);
        ImageView close_download_btn = itemView.findViewById(R.id.close_download_btn);

        // Fill the download status here
        Downloader_service.downloading_file_status.set(position, PRDownloader.getStatus(file_id).name());

        // The counter is reset and rebuilt on each getView call, but only this row's status was
        // refreshed just above; the other rows keep the status stored by their own last call. For
        // example, stored statuses RUNNING, PAUSED, RUNNING give 2.
        Downloader_service.no_of_running_downloads = 0;

        // The saved file URL itself is loaded as the thumbnail and scaled to 100 by 100.
        Glide.with(parent.getContext()).load(file_url).override(100, 100).into(imageView);
        for (int j = 0; j < Downloader_service.downloading_file_id.size(); j++) {
            // This must equal the text Status.name() produces. A null status in any row
            // throws here.
            if (Downloader_service.downloading_file_status.get(j).equals("RUNNING"))
                Downloader_service.no_of_running_downloads = Downloader_service.no_of_running_downloads + 1;
        }


        /*==========Set Value to UI*/
        filename.setText(file_name);

        total_converted.setText(file_total_size);
        // The progress is a boxed Integer, so a null entry throws here; 42 is shown as "42%" and
        // drives both bars below.
        total_percent_converted.setText(file_progress.toString() + "%");
        circularProgressBar.setProgress(file_progress.intValue());
        progressBar.setProgress(file_progress.intValue());


        /*=========================close_download Download==================*/

        close_download_btn.setOnClickListener(new StopDownloadClickListener(this, parent, file_id));

        return itemView;
    }

    /**
     * Keeps the parent group only for its context and the download id, so the dialog and the
     * cancel work without holding the row view.
     */
    public static class StopDownloadClickListener implements View.OnClickListener {
        public final ViewGroup group;
        public final Integer downloadId;

        public StopDownloadClickListener(DownloadProgressAdapter outer, ViewGroup group, Integer downloadId) {
            this.group = group;
            this.downloadId = downloadId;
        }

        @Override
        public void onClick(View view) {
            // STOP hands the work to StopDownloadConfirmListener; Cancel only closes the dialog,
            // and nothing changes.
            AlertDialog dialog = new AlertDialog.Builder(group.getContext(), android.R.style.Theme_Material_Dialog_Alert).setTitle("Stop Downloading").setMessage("Are you sure ?").setPositiveButton("STOP", new StopDownloadConfirmListener(this)).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            }).create();
            dialog.show();
        }

        public static class StopDownloadConfirmListener implements DialogInterface.OnClickListener {
            public final StopDownloadClickListener outer;

            public StopDownloadConfirmListener(StopDownloadClickListener outer) {
                this.outer = outer;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // The boxed id is unboxed here and used as the key into the queue's map of current
                // requests.
                int file_id = outer.downloadId;

                DownloadRequestQueue queue = DownloadRequestQueue.getInstance();
                DownloadRequest request = queue.currentRequestMap.get(file_id);
                // No request means the download is no longer in the queue; then only its row is
                // removed.
                if (request != null) {
                    // mark the request as cancelled and stop its running task
                    request.status = Status.CANCELLED;
                    // cancel(true) interrupts the task if it is running; the cancel event, temp
                    // file removal and map removal follow in that order.
                    Future future = request.future;
                    if (future != null) {
                        future.cancel(true);
                    }
                    request.deliverCancelEvent();
                    String tempPath = Utils.getTempPath(request.dirPath, request.fileName);
                    int requestId = request.downloadId;
                    Utils.deleteTempFileAndDatabaseEntryInBackground(tempPath, requestId);
                    queue.currentRequestMap.remove(Integer.valueOf(request.downloadId));
                }

                // the entries of this download are found by its id
                int index = Downloader_service.downloading_file_id.indexOf(outer.downloadId);
                if (index >= 0) {
                    Downloader_service.removeDownload(index);
                }
                // The fragment's static adapter is refreshed rather than this listener's adapter,
                // so the lists are drawn again and the running count is rebuilt.
                DownloadProgressFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
