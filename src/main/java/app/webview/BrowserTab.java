/*
 * A WebView tab that writes every finished page to history. Only while it is the tab the fragment
 * shows does it mirror its loading state into the fragment's URL bar, progress bar and
 * stop/refresh button. The inner WebViewClient and WebChromeClient route page start, finish,
 * resource and progress events through isShownTab. Media resources and recognised video pages go
 * to offerDownload, which stores them in BrowseFragment's static currentUrl and downloadPending
 * fields and wakes the download button.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.Service.DmService;

import java.util.Locale;

import app.browse.BrowseFragment;
import app.browse.DownloadServiceListener;
import app.database.DatabaseHelper;

/**
 * One browser tab: a WebView kept in MainActivity.browserTabs. While it is the tab on screen
 * (BrowseFragment.currentWebView) it drives the fragment's URL bar, progress bar and
 * stop/refresh button, and offers the videos it finds on the download button. Every page it
 * finishes is written to the history table.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BrowserTab extends WebView {

    /** The page a tab shows while the home grid is up. */
    public static final String HOME_PAGE = "about:blank";

    /**
     * Can be swapped later with setCurruntInstanceOfBrowserFragment. Every UI update reads it when
     * the event arrives, so updates reach whichever fragment was set last.
     */
    public BrowseFragment browser;

    public BrowserTab(Context context, BrowseFragment browser) {
        super(context);
        this.browser = browser;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        // Built-in zoom is on but its on-screen controls are hidden, so zoom works by pinch only.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new TabClient());
        setWebChromeClient(new TabChromeClient());
    }

    public void setCurruntInstanceOfBrowserFragment(BrowseFragment browser) {
        this.browser = browser;
    }

    /** True while this tab is the one the fragment shows. */
    public boolean isShownTab() {
        // All three checks are needed, so that a background tab, or a fragment whose views are not
        // set, never touches the UI fields.
        return browser != null && BrowseFragment.currentWebView == this && browser.urlEditText != null;
    }

    public static boolean isHomePage(String url) {
        // A null URL also counts as home, so events that arrive before any real load leave the UI
        // alone.
        return url == null || url.equals(HOME_PAGE);
    }

    /** A video file or stream, judged by the extension of the URL's path. */
    public static boolean isMediaUrl(String url) {
        // Only http and https qualify, so blob: and data: media never offer a download.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        // The query string is not part of the path: a path of /v/clip.MP4 with any query still
        // matches after lowercasing.
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        // Matching is on the suffix only. Both HLS playlists (.m3u8) and segments (.ts) count, so
        // a stream can offer its playlist and each of its pieces.
        String[] extensions = {".mp4", ".m4v", ".webm", ".3gp", ".mkv", ".mov", ".flv", ".avi", ".ts", ".m3u8"};
        for (String extension : extensions) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** A Vimeo video page, vimeo.com/<digits>: BrowseFragment fetches its qualities. */
    public static boolean isVimeoVideoPage(String url) {
        // Any URL containing vimeo.com whose last path segment is all digits qualifies, including
        // deeper paths such as /channels/x/123.
        if (url == null || !url.contains("vimeo.com")) {
            return false;
        }
        String last = Uri.parse(url).getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /** A Dailymotion video page, www.dailymotion.com/video/<id>: DmService finds its stream. */
    public static boolean isDailymotionVideoPage(String url) {
        // A plain substring test, so any subdomain matches and the id is not checked.
        return url != null && url.contains("dailymotion.com/video/");
    }

    /** Makes url the one the download button downloads, and shows and shakes the button. */
    public void offerDownload(String url) {
        // Background tabs and the URL already offered are ignored, so repeated loads of one file
        // shake the button only once.
        if (!isShownTab() || url.equals(BrowseFragment.currentUrl)) {
            return;
        }
        // Static and shared by all tabs; the last URL offered is the one the button downloads.
        BrowseFragment.currentUrl = url;
        BrowseFragment.downloadPending = true;
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        browser.downloadArrow.setImageResource(R.drawable.d_ic_download_but_select);
        browser.downloadButton.setVisibility(View.VISIBLE);
        browser.downloadButton.startAnimation(shake);
    }

    /** Adds one row to the history table that HistoryActivity lists. */
    public void recordHistory(String title, String url) {
        try {
            ContentValues values = new ContentValues();
            // An empty or missing title falls back to the URL, so every row has a label.
            values.put("title", title == null || title.isEmpty() ? url : title);
            values.put("url", url);
            values.put("timeInMilliSeconds", System.currentTimeMillis());
            // A helper is opened and closed for each insert. Failures are only printed and never
            // reach the WebView callback.
            DatabaseHelper helper = new DatabaseHelper(getContext());
            helper.getWritableDatabase().insert("HistoryTable", null, values);
            helper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class TabClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // History is not written here, and the home page and background tabs leave the UI
            // alone.
            if (isHomePage(url) || !isShownTab()) {
                return;
            }
            browser.urlEditText.setText(url);
            browser.progressBar.setVisibility(View.VISIBLE);
            // While the page loads the button stops it (ReloadStopClickListener).
            browser.pageLoaded = false;
            browser.pageLoading = true;
            browser.searchActionButton.setImageResource(R.drawable.ic_close_black_24dp);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isHomePage(url)) {
                return;
            }
            // Written before the shown-tab check, so pages finished in background tabs are
            // recorded too.
            recordHistory(view.getTitle(), url);
            if (!isShownTab()) {
                return;
            }
            browser.progressBar.setVisibility(View.GONE);
            // These flags and the refresh icon undo what onPageStarted set, so the button goes
            // back to reloading.
            browser.pageLoaded = true;
            browser.pageLoading = false;
            browser.searchActionButton.setImageResource(R.drawable.ic_refresh_black_24dp);
            if (isVimeoVideoPage(url)) {
                // BrowseFragment asks the player config for the qualities of this page.
                offerDownload(url);
            } else if (isDailymotionVideoPage(url)) {
                // For Dailymotion the stream is found by DmService and reported to the fragment
                // through a DownloadServiceListener, not passed to offerDownload here.
                new DmService(getContext(), url, true, new DownloadServiceListener(browser)).execute();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // On a Vimeo page the page itself is what is downloaded, not the stream's pieces.
            if (isMediaUrl(url) && !isVimeoVideoPage(getUrl())) {
                // url is the resource being fetched and getUrl() is the tab's page, so a stream
                // seen on any other page is offered as it is.
                offerDownload(url);
            }
        }
    }

    public class TabChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Every tab gets progress events, so this check keeps a background load from moving
            // the visible bar.
            if (isShownTab() && !isHomePage(view.getUrl())) {
                browser.progressBar.setProgress(newProgress);
            }
        }
    }
}
