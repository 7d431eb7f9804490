/*
 * Fetches Dailymotion stream links for one video page on a background thread and hands them to a
 * listener. onPreExecute cancels any URL without "video" and clears the map. doInBackground builds
 * the JSON endpoint URL, downloads it, and fills mVideosList with a quality label for each stream
 * URL, plus the title. onPostExecute then reports to the CompleteListener, and mJustChecking
 * decides whether an empty map counts as a failure.
 */
package com.renrano.hdvideo.downloader.Service;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DmService extends AsyncTask<Void, Void, Void> {

    public static final String SITE = "https://www.dailymotion.com";

    /**
     * mVideoTitle stays empty when the response has no title or cannot be parsed.
     */
    private String mUrl = "", mVideoTitle = "";
    private HashMap<String, String> mVideosList;
    private CompleteListener mListener;
    private boolean mJustChecking;

    /**
     * The Context is not kept and initProgressDialog does nothing, so the constructor only stores
     * its arguments and creates the empty map.
     */
    public DmService(Context context, String url, boolean isJustChecking, CompleteListener listener) {
        mUrl = url;
        mJustChecking = isJustChecking;
        mListener = listener;
        initProgressDialog();
        mVideosList = new HashMap<>();
    }

    /**
     * Returns the response body decoded as UTF-8, or null when the request or the read fails,
     * because every exception is swallowed.
     */
    private String getRemoteContent(String url) {
        String content = null;
        // The system property "stub.dailymotion" points the site's address at another server.
        if (url.startsWith(SITE)) {
            url = System.getProperty("stub.dailymotion", SITE) + url.substring(SITE.length());
        }
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            HttpEntity entity = httpResponse.getEntity();
            content = EntityUtils.toString(entity, "UTF-8");
        } catch (Exception e) {
        }
        return content;
    }

    private void initProgressDialog() {

    }

    @Override
    public Void doInBackground(Void... params) {

        // A playlist URL loses its query string, when it has one.
        if (mUrl.contains("playlist") && mUrl.contains("?"))
            mUrl = mUrl.substring(0, mUrl.indexOf("?"));

        StringBuilder builder = new StringBuilder(mUrl);
        builder.insert(27, "/json/");
        // The fields list asks only for the title and the six H.264 stream URLs read below.
        builder.append("?fields=title,stream_h264_sd_url,stream_h264_ld_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_hd1080_url");
        String jsonURL = new String(builder);

        String result = getRemoteContent(jsonURL);

        // A null or empty body leaves the map empty and the title blank.
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Each stream is stored only when its key exists and its value is not the text
                // null; the labels differ, so each quality fills one map key.
                if (jsonObject.has("stream_h264_sd_url")) {
                    String link = jsonObject.getString("stream_h264_sd_url");
                    if (!link.equalsIgnoreCase("null")) {
                        // The SD stream gets the label Download instead of a resolution.
                        mVideosList.put("Download", jsonObject.getString("stream_h264_sd_url"));
                    }
                }
                if (jsonObject.has("stream_h264_ld_url")) {
                    String link = jsonObject.getString("stream_h264_ld_url");
                    if (!link.equalsIgnoreCase("null")) {
                        mVideosList.put("240p", jsonObject.getString("stream_h264_ld_url"));
                    }
                }
                if (jsonObject.has("stream_h264_url")) {
                    String link = jsonObject.getString("stream_h264_url");
                    if (!link.equalsIgnoreCase("null")) {
                        mVideosList.put("380p", jsonObject.getString("stream_h264_url"));
                    }
                }
                if (jsonObject.has("stream_h264_hq_url")) {
                    String link = jsonObject.getString("stream_h264_hq_url");
                    if (!link.equalsIgnoreCase("null")) {
                        mVideosList.put("480p", jsonObject.getString("stream_h264_hq_url"));
                    }
                }
                if (jsonObject.has("stream_h264_hd_url")) {
                    String link = jsonObject.getString("stream_h264_hd_url");
                    if (!link.equalsIgnoreCase("null")) {
                        mVideosList.put("720p", jsonObject.getString("stream_h264_hd_url"));
                    }
                }
                if (jsonObject.has("stream_h264_hd1080_url")) {
                    String link = jsonObject.getString("stream_h264_hd1080_url");
                    if (!link.equalsIgnoreCase("null")) {
                        mVideosList.put("1080p", jsonObject.getString("stream_h264_hd1080_url"));
                    }
                }
                // The title is read last: if it is missing, getString throws, the links already
                // stored stay, and the title remains empty.
                mVideoTitle = jsonObject.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // In checking mode an empty map counts as failure; otherwise onSuccess is called even with
        // no links.
        if (mJustChecking) {
            if (mVideosList != null && mVideosList.size() > 0) {
                mListener.onSuccess(mVideosList, mVideoTitle);
            } else {
                mListener.onFailure();
            }
        } else {
            mListener.onSuccess(mVideosList, mVideoTitle);
        }
    }

    @Override
    public void onPreExecute() {
        // A cancelled task gets onCancelled instead of onPostExecute, so the listener receives no
        // callback for a URL without video.
        if (!mUrl.contains("video")) {
            cancel(true);
        } else {
            mVideosList.clear();
            super.onPreExecute();
        }
    }


    /**
     * Both callbacks are made from onPostExecute, on the main thread.
     */
    public interface CompleteListener {
        void onSuccess(HashMap<String, String> downloadLinks, String videoTitle);

        void onFailure();
    }
}
