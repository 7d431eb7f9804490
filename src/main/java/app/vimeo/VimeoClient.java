/*
 * Fetches a video player config over HTTP and turns its JSON into a VimeoDownloadFileData.
 * fetchConfig may swap the player host from a system property, opens the connection and reads the
 * body, then hands the text to parseConfig. parseConfig can also be called directly on config
 * text. Every failure reaches the caller as IOException: network errors, a non-200 status, bad
 * JSON or no usable file.
 */
package app.vimeo;

import com.renrano.hdvideo.downloader.Model.VimeoDownloadFileData;
import com.renrano.hdvideo.downloader.Model.VimeoDownloadFileSubData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a Vimeo player config (https://player.vimeo.com/video/<id>/config): the video title and
 * one entry per progressive (single-file) quality, e.g. "720p" with its file URL.
 */
public class VimeoClient {

    /** The player host. The system property "stub.vimeo.player" points it at another host. */
    public static final String PLAYER = "https://player.vimeo.com";

    public static VimeoDownloadFileData fetchConfig(String configUrl) throws IOException {
        // Only the host prefix is swapped and the path after it is kept. With the property unset,
        // the URL is unchanged.
        if (configUrl.startsWith(PLAYER)) {
            configUrl = System.getProperty("stub.vimeo.player", PLAYER) + configUrl.substring(PLAYER.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
        // Both timeouts are 15 seconds, so a stalled server ends in a SocketTimeoutException,
        // which is an IOException, instead of blocking the call.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Only 200 is accepted; a 204, 206 or any other status fails.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + configUrl);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // The whole body is buffered in memory before parsing and is decoded as UTF-8.
            return parseConfig(body.toString("UTF-8"));
        } finally {
            // Runs on every path, including the IOExceptions thrown above.
            connection.disconnect();
        }
    }

    public static VimeoDownloadFileData parseConfig(String json) throws IOException {
        try {
            JSONObject config = new JSONObject(json);
            JSONObject video = config.optJSONObject("video");
            // A missing video object or title gives an empty title, not an error.
            String title = video != null ? video.optString("title", "") : "";
            ArrayList<VimeoDownloadFileSubData> qualities = new ArrayList<>();
            // request and files are required and throw JSONException when absent. A missing
            // progressive array is tolerated and ends in the empty check below.
            JSONArray progressive = config.getJSONObject("request").getJSONObject("files").optJSONArray("progressive");
            if (progressive != null) {
                for (int i = 0; i < progressive.length(); i++) {
                    JSONObject file = progressive.getJSONObject(i);
                    // Each entry needs a url, since getString throws otherwise; a missing quality
                    // becomes an empty string.
                    qualities.add(new VimeoDownloadFileSubData(file.getString("url"), file.optString("quality", "")));
                }
            }
            // Callers therefore always receive at least one quality.
            if (qualities.isEmpty()) {
                throw new IOException("no progressive file in the config");
            }
            return new VimeoDownloadFileData(title, qualities);
        } catch (JSONException e) {
            // JSON errors are wrapped, so the method throws only IOException.
            throw new IOException("bad config JSON", e);
        }
    }
}
