/*
 * Runs a foreground service that starts one file download per start command through PRDownloader's
 * internal classes. Every download is tracked in seven static parallel lists, indexed so that
 * position i in each list belongs to one download. onStartCommand picks the file name, computes a
 * fixed id, queues the request, adds the rows and updates the notification with id 1. The
 * progress, completion, error and cancel listeners then find their row by id, update it and
 * refresh DownloadProgressFragment's adapter. total_number_of_downloads counts unfinished
 * downloads; when it reaches zero the service broadcasts a finish code and stops itself.
 */
package com.renrano.hdvideo.downloader.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.downloader.PRDownloader;

import com.downloader.internal.DownloadRequestQueue;

import app.browse.DownloadProgressFragment;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.downloader.request.DownloadRequestBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import com.downloader.Status;

import com.downloader.OnDownloadListener;
import com.downloader.Progress;

import com.downloader.database.NoOpsDbHelper;

public class Downloader_service extends Service {
    private Notification notification;
    private NotificationCompat.Builder downloadNotificationBuilder;

    /**
     * These lists are static, so rows outlive a single start command and are shared by the
     * callbacks of every queued download.
     */
    public static ArrayList<String> downloading_file_status = new ArrayList<>();
    public static ArrayList<String> downloading_file_url = new ArrayList<>();
    public static ArrayList<Integer> downloading_file_id = new ArrayList<>();
    public static ArrayList<String> downloading_file_name = new ArrayList<>();
    public static ArrayList<String> downloading_file_total_size = new ArrayList<>();
    public static ArrayList<Integer> downloading_file_progress = new ArrayList<>();

    /**
     * True where the user paused that row; each new row starts as false.
     */
    public static ArrayList<Boolean> did_user_paused = new ArrayList<>();

    /** Removes row i from all seven lists at once, so they stay aligned. */
    public static void removeDownload(int i) {
        downloading_file_url.remove(i);
        downloading_file_id.remove(i);
        downloading_file_name.remove(i);
        downloading_file_total_size.remove(i);
        downloading_file_status.remove(i);
        downloading_file_progress.remove(i);
        did_user_paused.remove(i);
    }
    public boolean iserror = false;

    public DecimalFormat progress_conversion = new DecimalFormat("0.00");
    public DecimalFormat total_size_conversion = new DecimalFormat("0.0");
    public static int no_of_running_downloads = 0;
    public static int total_number_of_downloads = 0;
    public NotificationManagerCompat notificationManagerCompat;
    private String NameOfFile;
    private String myHTTPUrl;
    private String path;

    /**
     * Runs when the service is created, before onStartCommand: the shared component holder gets
     * 20-second read and connect timeouts, the user agent, the HTTP client and a NoOpsDbHelper,
     * and the request queue is initialized so requests can be put on it later.
     */
    public Downloader_service() {
        // Configures the shared downloader components
        com.downloader.httpclient.DefaultHttpClient downloaderClient = new com.downloader.httpclient.DefaultHttpClient();
        com.downloader.internal.ComponentHolder holder = com.downloader.internal.ComponentHolder.getInstance();
        holder.readTimeout = 20000;
        holder.connectTimeout = 20000;
        holder.userAgent = "PRDownloader";
        holder.httpClient = downloaderClient;
        holder.dbHelper = new NoOpsDbHelper();
        DownloadRequestQueue.initialize();
    }


    /**
     * Builds a fresh notification on channel downloadServiceID on each call, and tapping it opens
     * MainActivity. setOnlyAlertOnce keeps repeated updates under id 1 from alerting again.
     */
    public NotificationCompat.Builder createNotification() {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "downloadServiceID");
        notificationBuilder.setSmallIcon(R.drawable.ic_file_download_black_24dp);
        notificationBuilder.setContentTitle("Downloader");
        notificationBuilder.setContentText("Downloading..");
        notificationBuilder.setOnlyAlertOnce(true);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notificationBuilder.setContentIntent(pendingintent);

        return notificationBuilder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Going foreground comes before anything else, so it happens even when the service stops
        // at once for a missing "key" extra or a restart without an intent.
        startForeground(1, (downloadNotificationBuilder = createNotification()).build());

        try {
            if (intent != null && intent.hasExtra("key"))
                myHTTPUrl = intent.getStringExtra("key");
            else {
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
        } catch (Exception ignored) {
        }
        notificationManagerCompat = NotificationManagerCompat.from(this);
        // Files go into a subfolder of the public Downloads directory, named by the
        // download_dir_name string resource.
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + getResources().getString(R.string.download_dir_name);

        String nameFile;
        // With a videoName extra, path separators become underscores and the URL's extension is
        // appended, so Clip/One with a URL ending a.mp4 gives Clip_One.mp4; without the extra, the
        // name is guessed from the URL.
        if (intent.hasExtra("videoName"))
            nameFile = toFileName(String.valueOf(intent.getStringExtra("videoName"))) + "." + MimeTypeMap.getFileExtensionFromUrl(myHTTPUrl);
        else {
            nameFile = URLUtil.guessFileName(myHTTPUrl, null, MimeTypeMap.getFileExtensionFromUrl(myHTTPUrl));
        }
        NameOfFile = nameFile;
        // These two rows are added first; the other five are added after the id is computed below,
        // and only then does each list hold an entry for this download.
        downloading_file_progress.add(0);
        downloading_file_total_size.add("Queued..");

        DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(myHTTPUrl, path,NameOfFile);
        final com.downloader.request.DownloadRequest downloadRequest = new com.downloader.request.DownloadRequest(requestBuilder);
        // A one-element array lets the anonymous listener update the time of the last adapter
        // refresh, since inner classes may capture only effectively final locals.
        final long[] currentTimeForSpeed = {Calendar.getInstance().getTimeInMillis()};
        downloadRequest.onProgressListener = new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Integer percent: 5 of 20 bytes gives 25; an unknown total (-1) gives 0.
                long progress_percentage = progress.totalBytes > 0 ? ((progress.currentBytes * 100) / progress.totalBytes) : 0;
                // The row is looked up by id on each callback because removing earlier rows shifts
                // its index.
                for (int i = 0; i < downloading_file_id.size(); i++) {
                    if (downloading_file_id.get(i) == downloadRequest.downloadId) {
                        downloading_file_progress.set(i, (int) progress_percentage);
                        // Sizes are shown in MiB: 1572864 of 10485760 bytes reads 1.50 Mb / 10.0
                        // Mb.
                        downloading_file_total_size.set(i, progress_conversion.format((double) progress.currentBytes / (1024 * 1024)) + " Mb / " + total_size_conversion.format((double) progress.totalBytes / (1024 * 1024)) + " Mb");
                        // The lists change on every callback, but the adapter is refreshed at most
                        // about once every 500 ms.
                        if ((Calendar.getInstance().getTimeInMillis() - currentTimeForSpeed[0]) > 500) {
                            currentTimeForSpeed[0] = Calendar.getInstance().getTimeInMillis();

                            BaseAdapter adapter = DownloadProgressFragment.adapter;
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        };

        downloadRequest.onCancelListener = new com.downloader.OnCancelListener() {
            @Override
            public void onCancel() {
                // Cancel only counts down and refreshes the notification; it removes no row, which
                // onError does before calling it.
                total_number_of_downloads--;

                NotificationCompat.Builder downloadNotificationBuilder = Downloader_service.this.createNotification();

                // Notifying with id 1 replaces the foreground notification's text with the
                // remaining count.
                downloadNotificationBuilder.setContentText(total_number_of_downloads + " file(s) downloading...");
                notificationManagerCompat.notify(1, downloadNotificationBuilder.build());
                // At zero, the broadcast with CODE 2 signals that no downloads remain, and the
                // service stops.
                if (total_number_of_downloads == 0) {
                    sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", 2));
                    stopSelf();
                }
            }
        };
        downloadRequest.onDownloadListener = new OnDownloadListener() {
            @Override
            @SuppressLint({"WrongConstant", "InvalidAnalyticsName"})
            public void onDownloadComplete() {
                for (int i = 0; i < downloading_file_id.size(); i++) {
                    if (downloading_file_id.get(i) == downloadRequest.downloadId) {
                        try {
                            // Asks the media scanner to index the finished file at
                            // dirPath/fileName; a failure here is only logged.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(downloadRequest.dirPath, downloadRequest.fileName))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication.analytics.logEvent("Download_successfuly", MyApplication.analyticsParams);
                        Toast.makeText(getBaseContext(), " Download Complete.", Toast.LENGTH_SHORT).show();
                        removeDownload(i);
                        BaseAdapter adapter = DownloadProgressFragment.adapter;
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }

                // The counter drops once per completion, whether or not a matching row was found.
                total_number_of_downloads--;

                NotificationCompat.Builder downloadNotificationBuilder = Downloader_service.this.createNotification();

                downloadNotificationBuilder.setContentText(total_number_of_downloads + " file(s) downloading...");
                notificationManagerCompat.notify(1, downloadNotificationBuilder.build());
                if (total_number_of_downloads == 0) {
                    sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", 2));
                    stopSelf();
                }
            }

            @Override
            public void onError(com.downloader.Error error) {
                // A failed download frees its row and counts down as a cancelled one does.
                int i = downloading_file_id.indexOf(downloadRequest.downloadId);
                if (i >= 0) {
                    removeDownload(i);
                    BaseAdapter adapter = DownloadProgressFragment.adapter;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                // Reuses the cancel path for the count, the notification and the possible stop.
                downloadRequest.onCancelListener.onCancel();
            }


        };

        // The download id is the hash code of the MD5 hex digest of url/dir/file
        String url = downloadRequest.url;
        String dirPath = downloadRequest.dirPath;
        String fileName = downloadRequest.fileName;
        StringBuilder keyBuilder = new StringBuilder(url);
        String separator = File.separator;
        // The source is url, separator, dirPath, separator, fileName; with / as separator, url u,
        // dir /d and file f give u//d/f, and equal inputs always yield equal ids.
        String idSource = keyBuilder.append(separator).append(dirPath).append(separator).append(fileName).toString();
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are standard on Java platforms, so these branches only turn checked
            // exceptions into unchecked ones.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hexBuilder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int value = b & 0xff;
            // Bytes below 16 get a leading zero so each byte is exactly two hex digits; for
            // example 0x0a becomes 0a.
            if (value < 16) {
                hexBuilder.append("0");
            }
            hexBuilder.append(Integer.toHexString(value));
        }
        // String.hashCode folds the 32-character hex digest into the int id that the library and
        // the lists use.
        downloadRequest.downloadId = hexBuilder.toString().hashCode();

        DownloadRequestQueue queue = DownloadRequestQueue.getInstance();
        // The request is registered and submitted directly: the map holds it by id, the sequence
        // number orders it, and the runnable goes to the library's download executor, with the
        // resulting future kept on the request.
        queue.currentRequestMap.put(downloadRequest.downloadId, downloadRequest);
        downloadRequest.status = Status.QUEUED;
        downloadRequest.sequenceNumber = queue.sequenceGenerator.incrementAndGet();
        downloadRequest.future = com.downloader.core.Core.getInstance().getExecutorSupplier().forDownloadTasks().submit(new com.downloader.internal.DownloadRunnable(downloadRequest));

        downloading_file_url.add(myHTTPUrl);
        downloading_file_id.add(downloadRequest.downloadId);
        downloading_file_name.add(downloadRequest.fileName);
        // The status name is read from the library after the request has been submitted.
        downloading_file_status.add(PRDownloader.getStatus(downloadRequest.downloadId).name());
        did_user_paused.add(false);
        // Counted up only after the request is queued; each completion or cancel counts it down.
        total_number_of_downloads++;

        NotificationCompat.Builder notificationBuilder = Downloader_service.this.createNotification();

        notificationBuilder.setContentText(total_number_of_downloads + " file(s) downloading...");
        notificationManagerCompat.notify(1, notificationBuilder.build());
        // Service's default return is START_STICKY, and a restart without an intent is stopped by
        // the key check above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Replaces forward slashes, backslashes and the platform separator with underscores, so a/b\c
     * becomes a_b_c.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing false keeps the last notification shown after the service leaves the foreground.
        stopForeground(false);
        super.onDestroy();
    }
}
