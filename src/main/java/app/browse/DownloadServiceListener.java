/*
 * A result counts only when it is non-null, non-empty and holds a Download entry whose text does
 * not contain "proxy". Such a link becomes BrowseFragment.currentUrl, and the download arrow and
 * button are updated. Anything else, including onFailure, leaves the screen and currentUrl
 * unchanged.
 */
package app.browse;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.Service.DmService;

import java.util.HashMap;

/*
    Receives the result of the download service and, when a download
    link is found, shows the download button with an animation
 */

public class DownloadServiceListener implements DmService.CompleteListener {

    /**
     * The fragment that owns the download arrow and button this listener updates.
     */
    public final BrowseFragment browser;

    public DownloadServiceListener(BrowseFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onSuccess(HashMap<String, String> result, final String title) {
        if (result != null && !result.isEmpty()) {
            String myurl = result.get("Download");
            // A URL with "proxy" anywhere in it is skipped, so currentUrl keeps its earlier value.
            if (myurl != null && !myurl.contains("proxy")) {
                BrowseFragment.currentUrl = myurl;
                final Animation myAnim = AnimationUtils.loadAnimation(browser.getActivity(), R.anim.shake);
                browser.downloadArrow.setImageResource(R.drawable.d_ic_download_but_select);
                browser.downloadButton.setVisibility(View.VISIBLE);
                browser.downloadButton.startAnimation(myAnim);
            }

        }
    }

    @Override
    public void onFailure() {
    }
}
