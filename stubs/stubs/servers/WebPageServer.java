// Stand-in for an ordinary video web site (for the browser's find-a-video job): GET / lists the
// pages, GET /page/<n> (or /page/<title>) is an HTML page with a <video src=...> of the n-th video
// of the folder it is given (see VideoCatalog), and /files/... serves the files themselves.
// GET /favicon.ico answers a small icon, as a site does for the browser's home grid.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

public final class WebPageServer {
    /** A 16x16 PNG of one colour. */
    static final byte[] FAVICON = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mO4YGBAEmIY1TCqYfhqAAA+XjAQecrJFAAAAABJRU5ErkJggg==");

    private final MediaFolder folder;
    private final HttpServer server;

    private WebPageServer(File root, int port) throws IOException {
        folder = new MediaFolder(root);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(MediaFolder.daemonPool("web-pages"));
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static WebPageServer start(File root, int port) throws IOException {
        return new WebPageServer(root, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The page that holds the n-th video (1-based). */
    public String pageUrl(int n) {
        return baseUrl() + "/page/" + n;
    }

    public void stop() {
        server.stop(0);
    }

    static String page(String title, String videoUrl) {
        String t = escape(title);
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head>\n"
                + "<body><h1>" + t + "</h1>\n<video src=\"" + escape(videoUrl) + "\" controls></video>\n</body></html>\n";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (folder.serveFile(ex)) {
                return;
            }
            String path = ex.getRequestURI().getPath();
            if (path.equals("/favicon.ico")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, FAVICON.length);
                ex.getResponseBody().write(FAVICON);
                return;
            }
            if (path.equals("/")) {
                StringBuilder list = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Videos</title></head><body><ul>\n");
                for (VideoCatalog.Entry e : VideoCatalog.entries(folder)) {
                    list.append("<li><a href=\"/page/").append(e.number).append("\">").append(escape(e.title)).append("</a></li>\n");
                }
                MediaFolder.sendText(ex, 200, "text/html; charset=utf-8", list.append("</ul></body></html>\n").toString());
                return;
            }
            VideoCatalog.Entry entry = path.startsWith("/page/")
                    ? VideoCatalog.find(folder, path.substring("/page/".length())) : null;
            if (entry == null) {
                MediaFolder.sendText(ex, 404, "text/plain", "not found");
                return;
            }
            File file = entry.files.values().iterator().next();
            MediaFolder.sendText(ex, 200, "text/html; charset=utf-8", page(entry.title, folder.urlOf(ex, file)));
        } finally {
            ex.close();
        }
    }
}
