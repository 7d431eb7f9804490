// Stand-in for the Vimeo player config host (player.vimeo.com): GET /video/<id>/config answers the
// player config JSON (video.title, request.files.progressive[] with url/quality/mime/height)
// for a video of the folder it is given, and serves the video files themselves. See VideoCatalog
// for how ids and qualities come from the file names.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VimeoConfigServer {
    private static final Pattern CONFIG = Pattern.compile("/video/([^/]+)/config/?");

    private final MediaFolder folder;
    private final HttpServer server;

    private VimeoConfigServer(File root, int port) throws IOException {
        folder = new MediaFolder(root);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(MediaFolder.daemonPool("vimeo-config"));
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static VimeoConfigServer start(File root, int port) throws IOException {
        return new VimeoConfigServer(root, port);
    }

    /** Stands for https://player.vimeo.com, e.g. http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (folder.serveFile(ex)) {
                return;
            }
            Matcher m = CONFIG.matcher(ex.getRequestURI().getPath());
            VideoCatalog.Entry entry = m.matches() ? VideoCatalog.find(folder, m.group(1)) : null;
            if (entry == null) {
                MediaFolder.sendText(ex, 404, "text/plain", "not found");
                return;
            }
            List<Object> progressive = new ArrayList<>();
            File thumb = null;
            for (Map.Entry<String, File> file : entry.files.entrySet()) {
                // These items lack the width and fps that the real progressive entries carry, and
                // height is null for a file without a quality label, where the real config always
                // gives a number.
                Map<String, Object> item = new LinkedHashMap<>();
                String quality = file.getKey().isEmpty() ? "source" : file.getKey();
                Integer height = VideoCatalog.height(file.getKey());
                item.put("profile", quality);
                item.put("height", height);
                item.put("mime", MediaFolder.contentType(file.getValue().getName()));
                item.put("url", folder.urlOf(ex, file.getValue()));
                item.put("quality", quality);
                item.put("id", m.group(1) + "-" + quality);
                progressive.add(item);
                if (thumb == null) {
                    thumb = MediaFolder.thumbnailOf(file.getValue());
                }
            }
            Map<String, Object> files = new LinkedHashMap<>();
            files.put("progressive", progressive);
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("files", files);
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("id", entry.title.matches("\\d+") ? Long.valueOf(entry.title) : Long.valueOf(entry.number));
            video.put("title", entry.title);
            if (thumb != null) {
                Map<String, Object> thumbs = new LinkedHashMap<>();
                thumbs.put("base", folder.urlOf(ex, thumb));
                video.put("thumbs", thumbs);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("request", request);
            body.put("video", video);
            MediaFolder.sendJson(ex, 200, body);
        } finally {
            ex.close();
        }
    }
}
