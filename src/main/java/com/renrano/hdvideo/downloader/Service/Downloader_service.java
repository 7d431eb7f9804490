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

import b4.a_2;

import c4.b_2;

import app.browse.DownloadProgressFragment;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import d0.m_2;
import d0.s_2;

import d4.e_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import w.h_2;

import x3.c_2;
import x3.f_2;

import z3.d_2;

/**
 * Foreground service that queues one download per start command and reports progress through
 * static lists read by the progress screen.
 */
public class Downloader_service extends Service {
    private Notification builder;
    private m_2 downloadNotificationBuilder;

    /**
     * These lists are parallel: index i in each describes the same download, so every add and
     * remove must touch all of them together.
     */
    public static ArrayList<String> downloading_file_status = new ArrayList<>();
    public static ArrayList<String> downloading_file_url = new ArrayList<>();
    public static ArrayList<Integer> downloading_file_id = new ArrayList<>();
    public static ArrayList<String> downloading_file_name = new ArrayList<>();
    public static ArrayList<String> downloading_file_total_size = new ArrayList<>();
    public static ArrayList<Integer> downloading_file_progress = new ArrayList<>();

    public static ArrayList<Boolean> did_user_paused = new ArrayList<>();
    public boolean iserror = false;

    public DecimalFormat progress_conversion = new DecimalFormat("0.00");
    public DecimalFormat total_size_conversion = new DecimalFormat("0.0");
    public static int no_of_running_downloads = 0;
    public static int total_number_of_downloads = 0;
    public s_2 notificationManagerCompat;
    private String NameOfFile;
    private String myHTTPUrl;
    private String path;

    public Downloader_service() {
        getApplication();
        // Configures the shared downloader components
        a_2 downloaderClient = new a_2();
        c4.a_2 holder = c4.a_2.f;
        holder.a = 20000;
        holder.b = 20000;
        holder.c = "PRDownloader";
        holder.d = downloaderClient;
        holder.e = new d_2(0);
        b_2.a();
    }


    /**
     * Builds a new notification every time; reusing notification id 1 makes each update replace
     * the foreground one.
     */
    public m_2 createNotification() {

        m_2 notificationBuilder = new m_2(this, "downloadServiceID");
        notificationBuilder.u.icon = R.drawable.ic_file_download_black_24dp;
        notificationBuilder.d("Downloader");
        notificationBuilder.c("Downloading..");
        notificationBuilder.f(8, true);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notificationBuilder.f = pendingintent;

        return notificationBuilder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Going foreground comes before anything else, so it happens even when the service stops
        // at once for a missing "key" extra.
        startForeground(1, (downloadNotificationBuilder = createNotification()).a());

        try {
            if (intent.hasExtra("key"))
                myHTTPUrl = intent.getStringExtra("key");
            else {
                stopForeground(true);
                stopSelf();
            }
        } catch (Exception ignored) {
        }
        notificationManagerCompat = new s_2(this);
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + getResources().getString(R.string.download_dir_name);

        String nameFile;
        // The title's slashes are replaced and the extension comes from the URL: title "a/b" with
        // a URL ending "v.mp4" gives "a_b.mp4".
        if (intent.hasExtra("videoName"))
            nameFile = toFileName(String.valueOf(intent.getStringExtra("videoName"))) + "." + MimeTypeMap.getFileExtensionFromUrl(myHTTPUrl);
        else {
            String guesFileName = URLUtil.guessFileName(myHTTPUrl, null, MimeTypeMap.getFileExtensionFromUrl(myHTTPUrl));
            nameFile = guesFileName;
        }
        NameOfFile = nameFile;
        // Progress and size rows are added ahead of the other lists, so the row starts at 0 and
        // "Queued..".
        downloading_file_progress.add(0);
        downloading_file_total_size.add("Queued..");

        e_2 request = new e_2(myHTTPUrl, path,NameOfFile);
        final d4.a_2 build = new d4.a_2(request);
        // One-element array so the anonymous listener can update the time of the last adapter
        // refresh.
        final long[] currentTimeForSpeed = {Calendar.getInstance().getTimeInMillis()};
        build.k = new x3.d_2() {
            @Override
            public void onProgress(f_2 progress) {
                long progress_percentage = 0;
                // Integer percent as a*100/b: a=5, b=20 gives 25.
                progress_percentage = ((progress.a * 100) / progress.b);
                for (int i = 0; i < downloading_file_id.size(); i++) {
                    // Rows are found by id, not position, because positions shift when finished
                    // rows are removed.
                    if (downloading_file_id.get(i) == build.n) {
                        downloading_file_progress.set(i, (int) progress_percentage);
                        // Both values are divided by 1024*1024: a=5242880, b=20971520 shows "5.00
                        // Mb / 20.0 Mb".
                        downloading_file_total_size.set(i, progress_conversion.format((double) progress.a / (1024 * 1024)) + " Mb / " + total_size_conversion.format((double) progress.b / (1024 * 1024)) + " Mb");
                        // The adapter refresh runs at most once every 500 ms; the stored values
                        // still change on every callback.
                        if ((Calendar.getInstance().getTimeInMillis() - currentTimeForSpeed[0]) > 500) {
                            currentTimeForSpeed[0] = Calendar.getInstance().getTimeInMillis();

                            Intent intent = new Intent("adapter_downloader_service").putExtra("CODE", 1);

                            BaseAdapter adapter = DownloadProgressFragment.adapter;
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        };

        build.m = new x3.b_2() {
            @Override
            public void onCancel() {
                // Each finish path decrements the count and rewrites notification 1; the service
                // stops only when the count reaches zero.
                total_number_of_downloads--;

                s_2 notificationManagerCompat = Downloader_service.this.notificationManagerCompat;
                m_2 downloadNotificationBuilder = Downloader_service.this.createNotification();

                downloadNotificationBuilder.c(total_number_of_downloads + " file(s) downloading...");
                notificationManagerCompat.b(1, downloadNotificationBuilder.a());
                if (total_number_of_downloads == 0) {
                    // CODE 2 is broadcast only when no downloads remain, just before the service
                    // stops.
                    sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", 2));
                    stopSelf();
                }
            }
        };
        build.l = new c_2() {
            @Override
            @SuppressLint({"WrongConstant", "InvalidAnalyticsName"})
            public void onDownloadComplete() {
                for (int i = 0; i < downloading_file_id.size(); i++) {
                    if (downloading_file_id.get(i) == build.n) {
                        try {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication.analytics.a("Download_successfuly", MyApplication.analyticsParams);
                        Toast.makeText(getBaseContext(), " Download Complete.", Toast.LENGTH_SHORT).show();
                        // The row is removed at the same index from all seven lists to keep them
                        // aligned.
                        downloading_file_url.remove(i);
                        downloading_file_id.remove(i);
                        downloading_file_name.remove(i);
                        downloading_file_total_size.remove(i);
                        downloading_file_status.remove(i);
                        downloading_file_progress.remove(i);
                        did_user_paused.remove(i);
                        BaseAdapter adapter = DownloadProgressFragment.adapter;
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }

                total_number_of_downloads--;

                s_2 notificationManagerCompat = Downloader_service.this.notificationManagerCompat;
                m_2 downloadNotificationBuilder = Downloader_service.this.createNotification();

                downloadNotificationBuilder.c(total_number_of_downloads + " file(s) downloading...");
                notificationManagerCompat.b(1, downloadNotificationBuilder.a());
                if (total_number_of_downloads == 0) {
                    sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", 2));
                    stopSelf();
                }
            }

            @Override
            public void onError(x3.a_2 error) {

            }


        };

        // The download id is the hash code of the MD5 hex digest of url/dir/file
        String url = build.a;
        String dirPath = build.b;
        String fileName = build.c;
        StringBuilder keyBuilder = c.a_2.a(url);
        String separator = File.separator;
        String idSource = g1.f_2.a(keyBuilder, separator, dirPath, separator, fileName);
        byte[] digest;
        try {
            // Every Java platform must support MD5 and UTF-8, so these catches are not expected to
            // run.
            digest = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hexBuilder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking gives 0..255 and values below 16 get a leading zero, so 0x0a becomes "0a"
            // and the hex string is always 32 characters.
            int value = b & 0xff;
            if (value < 16) {
                hexBuilder.append("0");
            }
            hexBuilder.append(Integer.toHexString(value));
        }
        // The id is deterministic for the same url, directory and file name, and must be set
        // before submission because the listeners find their row by it.
        build.n = hexBuilder.toString().hashCode();

        b_2 a2 = b_2.a();
        a2.a.put(build.n, build);
        build.o = 1;
        build.d = a2.b.incrementAndGet();
        build.e = ((y3.b_2) y3.a_2.a().a).a.submit(new c4.c_2(build));

        // Listener lookups match this download only once its id is in downloading_file_id.
        downloading_file_url.add(myHTTPUrl);
        downloading_file_id.add(build.n);
        downloading_file_name.add(build.c);
        downloading_file_status.add(h_2.o(x3.e_2.a(build.n)));
        did_user_paused.add(false);
        // The count rises once per start command and falls once per completion or cancel.
        total_number_of_downloads++;

        s_2 notificationManagerCompat1 = Downloader_service.this.notificationManagerCompat;
        m_2 downloadNotificationBuilder1 = Downloader_service.this.createNotification();

        downloadNotificationBuilder1.c(total_number_of_downloads + " file(s) downloading...");
        notificationManagerCompat1.b(1, downloadNotificationBuilder1.a());
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Replaces both slash kinds and the platform separator so a title cannot add path segments:
     * "a/b\c" becomes "a_b_c".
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
        // Passing false leaves the last notification showing after the service is destroyed.
        stopForeground(false);
        super.onDestroy();
    }
}
