// Stand-in for the Dailymotion JSON host (www.dailymotion.com) that Service/DmService asks:
// GET <page URL with "/json/" inserted>?fields=title,stream_h264_sd_url,... answers those fields
// for a video of the folder it is given (fields with no file are JSON null), and serves the video
// files. DmService inserts "/json/" at a fixed character offset, so the server takes the first
// "/json/" out of the path wherever it landed and reads the video id from the last path segment.
// It also serves the watch page GET /video/<id> with a <video> of the file.
// Ids: "x<n>" or "<n>" for the n-th video (see VideoCatalog), or the video's title.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DailymotionServer {
    private final MediaFolder folder;
    private final HttpServer server;

    private DailymotionServer(File root, int port) throws IOException {
        folder = new MediaFolder(root);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(MediaFolder.daemonPool("dailymotion"));
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static DailymotionServer start(File root, int port) throws IOException {
        return new DailymotionServer(root, port);
    }

    /** Stands for https://www.dailymotion.com, e.g. http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The watch page of the n-th video (1-based). */
    public String pageUrl(int n) {
        return baseUrl() + "/video/x" + n;
    }

    public void stop() {
        server.stop(0);
    }

    private VideoCatalog.Entry find(String id) {
        VideoCatalog.Entry entry = VideoCatalog.find(folder, id);
        if (entry == null && id.matches("x\\d+")) {
            entry = VideoCatalog.find(folder, id.substring(1));
        }
        return entry;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (folder.serveFile(ex)) {
                return;
            }
            String path = ex.getRequestURI().getPath();
            int json = path.indexOf("/json/");
            String original = json < 0 ? path : path.substring(0, json) + path.substring(json + "/json/".length());
            if (original.endsWith("/")) {
                original = original.substring(0, original.length() - 1);
            }
            String id = original.substring(original.lastIndexOf('/') + 1);
            VideoCatalog.Entry entry = original.contains("/video/") || json >= 0 ? find(id) : null;
            if (entry == null) {
                MediaFolder.sendText(ex, 404, "text/plain", "not found");
            } else if (json >= 0) {
                MediaFolder.sendJson(ex, 200, fields(ex, entry));
            } else {
                File file = entry.files.values().iterator().next();
                MediaFolder.sendText(ex, 200, "text/html; charset=utf-8", WebPageServer.page(entry.title, folder.urlOf(ex, file)));
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> fields(HttpExchange ex, VideoCatalog.Entry entry) {
        String query = ex.getRequestURI().getQuery();
        String fields = "title,stream_h264_sd_url";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("fields=")) {
                    fields = pair.substring("fields=".length());
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        // Only title, id and the stream_h264 fields get a value; any other requested field, such
        // as duration or thumbnail_url, which Dailymotion would answer, is left out of the reply.
        for (String field : fields.split(",")) {
            field = field.trim();
            if (field.equals("title")) {
                body.put(field, entry.title);
            } else if (field.startsWith("stream_h264")) {
                File file = fileFor(entry, field);
                body.put(field, file == null ? null : folder.urlOf(ex, file));
            } else if (field.equals("id")) {
                body.put(field, "x" + entry.number);
            }
        }
        return body;
    }

    /** The file for a stream field: by its quality label; sd = the unlabelled file, else the lowest. */
    private static File fileFor(VideoCatalog.Entry entry, String field) {
        switch (field) {
            case "stream_h264_sd_url": {
                File plain = entry.files.get("");
                if (plain != null) {
                    return plain;
                }
                File lowest = null;
                int lowestHeight = Integer.MAX_VALUE;
                for (Map.Entry<String, File> e : entry.files.entrySet()) {
                    Integer h = VideoCatalog.height(e.getKey());
                    if (h != null && h < lowestHeight) {
                        lowestHeight = h;
                        lowest = e.getValue();
                    }
                }
                return lowest;
            }
            case "stream_h264_ld_url":
                return entry.files.get("240p");
            case "stream_h264_url":
                return entry.files.containsKey("380p") ? entry.files.get("380p") : entry.files.get("360p");
            case "stream_h264_hq_url":
                return entry.files.get("480p");
            case "stream_h264_hd_url":
                return entry.files.get("720p");
            case "stream_h264_hd1080_url":
                return entry.files.get("1080p");
            default:
                return null;
        }
    }
}
