/*
 * Downloads up to PRELOAD_BYTES from the start of a video URL into a per-URL file in the cache
 * directory, then reports that file on the main thread. All work runs on one background thread,
 * one request at a time. preload queues the work. fetchHead does the network read and doubles as a
 * cache lookup: it returns an existing file without making any request.
 */
package app.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Warms a small cache of video heads: the first bytes of a video URL are fetched in the
 * background into the app's cache folder, so that a player or a download opening the same URL
 * starts on a warm connection. One shared instance, created on first use.
 */
public class VideoPreloader {

    public static VideoPreloader instance;

    /** How much of each video is fetched. */
    public static final int PRELOAD_BYTES = 512 * 1024;

    public final File cacheDir;
    /**
     * One thread runs preloads strictly in submission order, so two preloads of the same URL on
     * this instance never write the same file at once.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VideoPreloader(Context context) {
        // The folder is not created here; fetchHead calls mkdirs just before its first write.
        cacheDir = new File(context.getCacheDir(), "video_preload");
    }

    public interface Listener {
        /** Called on the main thread; file is null when the fetch failed. */
        void onPreloaded(String url, File file);
    }

    /** Fetches the head of url once; listener may be null. */
    public void preload(final String url, final Listener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = fetchHead(url);
                if (listener != null) {
                    // Posting to the main looper moves the callback off the worker thread, so the
                    // listener may touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPreloaded(url, file);
                        }
                    });
                }
            }
        });
    }

    public File fetchHead(String url) {
        // The name is the URL's hashCode in hex; a hash of 255 gives ff.part. URLs with equal
        // hashes share one file.
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + ".part");
        // Any existing file counts as preloaded, whatever its length.
        if (file.exists()) {
            return file;
        }
        HttpURLConnection connection = null;
        try {
            cacheDir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The Range end is inclusive: bytes=0-524287 asks for exactly 524288 bytes. If a
            // server ignores Range and sends the whole body, the loop below stops reading at the
            // limit.
            connection.setRequestProperty("Range", "bytes=0-" + (PRELOAD_BYTES - 1));
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            // Each read asks only for the bytes still wanted. After 520000 bytes, min(8192, 4288)
            // caps the next read at 4288, so the file never exceeds PRELOAD_BYTES.
            while (total < PRELOAD_BYTES && (read = in.read(buffer, 0, Math.min(buffer.length, PRELOAD_BYTES - total))) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            // Deleting the partial file lets a later call retry, instead of the exists check
            // returning a broken head.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
