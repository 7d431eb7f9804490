// Part of the stand-in servers (stubs.servers) that replace the app's remote video hosts in tests
// and in the start command: reads a folder of video files (and thumbnails beside them) and serves
// those files over HTTP, with byte ranges.
package stubs.servers;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaFolder {
    static final String FILES = "/files/";
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "m4v", "webm", "3gp", "mkv", "mov");
    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");

    public final File root;

    public MediaFolder(File root) {
        if (!root.isDirectory()) {
            throw new IllegalArgumentException("not a folder: " + root);
        }
        this.root = root.getAbsoluteFile();
    }

    /** Subfolders of the root, sorted by name. */
    public List<File> categories() {
        List<File> dirs = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory() && !f.isHidden()) {
                    dirs.add(f);
                }
            }
        }
        Collections.sort(dirs);
        return dirs;
    }

    /** Video files directly in dir, sorted by name. */
    public static List<File> videosIn(File dir) {
        List<File> videos = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && VIDEO_EXT.contains(ext(f.getName()))) {
                    videos.add(f);
                }
            }
        }
        Collections.sort(videos);
        return videos;
    }

    /** Every video file under the root (the root first, then each subfolder), in a fixed order. */
    public List<File> allVideos() {
        List<File> videos = new ArrayList<>(videosIn(root));
        for (File dir : categories()) {
            videos.addAll(videosIn(dir));
        }
        return videos;
    }

    /** An image beside the video with the same base name, or null. */
    public static File thumbnailOf(File video) {
        String base = baseName(video.getName());
        for (String e : IMAGE_EXT) {
            for (String x : new String[]{e, e.toUpperCase(Locale.ROOT)}) {
                File f = new File(video.getParentFile(), base + "." + x);
                if (f.isFile()) {
                    return f;
                }
            }
        }
        return null;
    }

    public static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    static String ext(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Absolute URL of a file under the root, on the address the request came in on. */
    public String urlOf(HttpExchange ex, File file) {
        String rel = root.toURI().relativize(file.getAbsoluteFile().toURI()).getPath();
        StringBuilder path = new StringBuilder();
        for (String seg : rel.split("/")) {
            if (path.length() > 0) {
                path.append('/');
            }
            try {
                path.append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return origin(ex) + FILES + path;
    }

    static String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    /** Serves GET/HEAD /files/<relative path> with Range support; false if the path is not one. */
    public boolean serveFile(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        if (!raw.startsWith(FILES)) {
            return false;
        }
        File file = new File(root, URLDecoder.decode(raw.substring(FILES.length()).replace("+", "%2B"), "UTF-8"));
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
            sendText(ex, 404, "text/plain", "not found");
            return true;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    start = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) {
                        end = Math.min(end, Long.parseLong(m.group(2)));
                    }
                }
                if (start >= length || start > end) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    ex.sendResponseHeaders(416, -1);
                    ex.close();
                    return true;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
        }
        long count = end - start + 1;
        ex.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + file.getName().replace("\"", "") + "\"");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return true;
        }
        ex.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (InputStream in = new FileInputStream(file); OutputStream out = ex.getResponseBody()) {
            long skipped = 0;
            while (skipped < start) {
                long n = in.skip(start - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            byte[] buf = new byte[64 * 1024];
            long left = count;
            while (left > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                left -= n;
            }
        } catch (IOException closedByClient) {
            // the client stopped reading (a player or a cancelled download)
        }
        return true;
    }

    static String contentType(String name) {
        switch (ext(name)) {
            case "mp4":
                return "video/mp4";
            case "m4v":
                return "video/x-m4v";
            case "webm":
                return "video/webm";
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            case "mov":
                return "video/quicktime";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "webp":
                return "image/webp";
            case "gif":
                return "image/gif";
            default:
                return "application/octet-stream";
        }
    }

    static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        sendText(ex, status, "application/json; charset=utf-8",
                new GsonBuilder().serializeNulls().create().toJson(body));
    }

    static void sendText(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A pool of daemon threads, so a running server never keeps the JVM alive. */
    static ExecutorService daemonPool(final String name) {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }
}
