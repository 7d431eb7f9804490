/*
 * One button both reloads and stops, depending on the fragment's pageLoaded and pageLoading flags.
 * A loaded page reloads, and a loading one stops and is then marked loaded with the refresh icon.
 * With no web view, or with neither flag set, the click does nothing.
 */
package app.browse;

import android.view.View;

import com.renrano.hdvideo.downloader.R;

public class ReloadStopClickListener implements View.OnClickListener {

    public final BrowseFragment browser;

    public ReloadStopClickListener(BrowseFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        if (BrowseFragment.currentWebView != null) {
            if (browser.pageLoaded) {
                BrowseFragment.currentWebView.reload();
            } else {
                if (browser.pageLoading) {
                    BrowseFragment.currentWebView.stopLoading();
                    browser.pageLoaded = true;
                    browser.pageLoading = false;
                    browser.searchActionButton.setImageResource(R.drawable.ic_refresh_black_24dp);
                }
            }
        }
    }
}
