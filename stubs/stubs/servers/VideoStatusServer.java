// Stand-in for the app's video-status REST API (the two APIClient base addresses, ports 1452 and
// 1133 in the code): POST /token, POST /catlist, GET /videostatusprovider, POST /videostatus, plus
// the video and thumbnail files. Categories are the subfolders of the folder it is given; the
// records of a category are the video files in that subfolder (thumbnail: an image with the same
// base name). Both listeners share one state, so a token issued on one port works on the other.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoStatusServer {
    /** Records per page: the player (StatusVideoPlayActivity) asks for more only once it holds 20. */
    public static final int DEFAULT_PAGE_SIZE = 20;

    private final MediaFolder folder;
    private final int pageSize;
    private final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final HttpServer videoServer;
    private final HttpServer statusServer;

    private VideoStatusServer(File root, int videoPort, int statusPort, int pageSize) throws IOException {
        this.folder = new MediaFolder(root);
        this.pageSize = pageSize;
        this.videoServer = listen(videoPort, "video-status-api");
        this.statusServer = listen(statusPort, "video-status-provider");
    }

    /**
     * Starts both listeners on 127.0.0.1. videoPort stands for APIClient.getClient_video()
     * (:1452), statusPort for getClient_status_video() (:1133); 0 picks a free port.
     */
    public static VideoStatusServer start(File root, int videoPort, int statusPort) throws IOException {
        return start(root, videoPort, statusPort, DEFAULT_PAGE_SIZE);
    }

    public static VideoStatusServer start(File root, int videoPort, int statusPort, int pageSize) throws IOException {
        return new VideoStatusServer(root, videoPort, statusPort, pageSize);
    }

    /** Base address for APIClient.getClient_video(), e.g. http://127.0.0.1:1452 */
    public String videoBaseUrl() {
        return "http://127.0.0.1:" + videoServer.getAddress().getPort();
    }

    /** Base address for APIClient.getClient_status_video(), e.g. http://127.0.0.1:1133 */
    public String statusBaseUrl() {
        return "http://127.0.0.1:" + statusServer.getAddress().getPort();
    }

    public void stop() {
        videoServer.stop(0);
        statusServer.stop(0);
    }

    private HttpServer listen(int port, String name) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(MediaFolder.daemonPool(name));
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (folder.serveFile(ex)) {
                return;
            }
            if ("/token".equals(path) && "POST".equals(method)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("token", token);
                MediaFolder.sendJson(ex, 200, body);
            } else if ("/videostatusprovider".equals(path) && "GET".equals(method)) {
                Map<String, Object> link = new LinkedHashMap<>();
                link.put("VideoStatusAPI", MediaFolder.origin(ex) + "/videostatus");
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("APIlinks", Collections.singletonList(link));
                MediaFolder.sendJson(ex, 200, body);
            } else if ("/catlist".equals(path) && "POST".equals(method)) {
                if (authorized(ex)) {
                    catlist(ex);
                }
            } else if ("/videostatus".equals(path) && "POST".equals(method)) {
                if (authorized(ex)) {
                    videostatus(ex);
                }
            } else {
                MediaFolder.sendJson(ex, 404, message("Not Found"));
            }
        } finally {
            ex.close();
        }
    }

    private boolean authorized(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7).trim())) {
            return true;
        }
        MediaFolder.sendJson(ex, 401, message("Unauthorized"));
        return false;
    }

    private void catlist(HttpExchange ex) throws IOException {
        List<File> categories = folder.categories();
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Category", categories.get(i).getName());
            item.put("Index Number", i + 1);
            data.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Data", data);
        body.put("Message", "Success");
        body.put("Total Category", categories.size());
        MediaFolder.sendJson(ex, 200, body);
    }

    /**
     * Header indexnumber = the category's "Index Number" (1-based); "0", which the app sends for
     * category 1, is category 1. Header currentpage is 1-based. IDs number all videos of all
     * categories in catlist order, starting at 1.
     */
    private void videostatus(HttpExchange ex) throws IOException {
        List<File> categories = folder.categories();
        int index = parse(ex.getRequestHeaders().getFirst("indexnumber"), 1);
        if (index == 0) {
            index = 1;
        }
        int page = Math.max(1, parse(ex.getRequestHeaders().getFirst("currentpage"), 1));
        if (index < 1 || index > categories.size()) {
            MediaFolder.sendJson(ex, 404, message("No Category"));
            return;
        }
        int firstId = 1;
        for (int i = 0; i < index - 1; i++) {
            firstId += MediaFolder.videosIn(categories.get(i)).size();
        }
        File category = categories.get(index - 1);
        List<File> videos = MediaFolder.videosIn(category);
        int totalPages = (videos.size() + pageSize - 1) / pageSize;
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(videos.size(), page * pageSize); i++) {
            File video = videos.get(i);
            File thumb = MediaFolder.thumbnailOf(video);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Category", category.getName());
            item.put("ID", firstId + i);
            item.put("Index Number", index);
            item.put("Thumb", thumb == null ? "" : folder.urlOf(ex, thumb));
            item.put("Title", MediaFolder.baseName(video.getName()));
            item.put("Video", folder.urlOf(ex, video));
            item.put("VideoBy", category.getName());
            data.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Current Page", page);
        body.put("Data", data);
        body.put("Message", data.isEmpty() ? "No Data" : "Success");
        body.put("Records/Page", pageSize);
        body.put("Total Pages", totalPages);
        body.put("Total Records", videos.size());
        MediaFolder.sendJson(ex, 200, body);
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Message", text);
        return body;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
