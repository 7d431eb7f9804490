/*
 * Maps each item of the browser's popup menu to an action on shared static state: the current web
 * view, web view container and home page layout of BrowseFragment, and the tab list, tab index and
 * tab-count label of MainActivity. The history item may first load an interstitial ad, handing a
 * shown ad to PopupHistoryAdCallback and opening history itself if the load fails. The switch-tab
 * item swaps in ChooseTabsFragment. Every branch, including unknown ids, returns true, so each
 * click counts as handled.
 */
package app.browse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.core.AppConfig;
import app.core.Counters;
import app.webview.BrowserTab;

/*
    Handles the items of the browser's popup menu
 */

public class BrowserMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * The fragment whose context, views and helper methods the menu actions use.
     */
    public final BrowseFragment browser;

    public BrowserMenuListener(BrowseFragment browser) {
        this.browser = browser;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_browser_desktop_version:

                // Without a web view the user gets just a toast, as for the home page item.
                if (BrowseFragment.currentWebView == null) {
                    Toast.makeText(browser.context, "Something went Wrong Reload the page", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // The checked state doubles as the desktop-mode flag: checking sets a fixed
                // desktop user agent string, and unchecking sets null, which WebView settings
                // treat as a return to the default user agent.
                if (item.isChecked()) {
                    item.setChecked(false);
                    BrowseFragment.currentWebView.getSettings().setUserAgentString(null);
                } else {
                    item.setChecked(true);
                    BrowseFragment.currentWebView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1");

                }
                // Reload so the page is fetched again with the new user agent.
                BrowseFragment.currentWebView.reload();

                return true;
            case R.id.nav_browser_Home_page:

                // Hides the container and shows the home layout together, then clears the URL
                // field so it no longer shows the page left behind.
                if (BrowseFragment.currentWebView != null) {

                    BrowseFragment.webViewContainer.setVisibility(View.GONE);
                    BrowseFragment.homePageLayout.setVisibility(View.VISIBLE);
                    browser.showHomePage();

                    browser.urlEditText.setText("");

                } else {
                    Toast.makeText(browser.context, "Something went Wrong Reload the page", Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.nav_browser_copy_link:

                // Copies the URL field's text as it stands, which is empty after the home page
                // item cleared it.
                String link = browser.urlEditText.getText().toString();

                ClipboardManager clipboard = (ClipboardManager) browser.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", link);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(browser.getContext(), "link Copied!!", Toast.LENGTH_SHORT).show();


                return true;
            case R.id.nav_browser_forward:

                if (BrowseFragment.currentWebView != null && BrowseFragment.currentWebView.canGoForward()) {
                    BrowseFragment.currentWebView.goForward();

                } else {
                    Toast.makeText(browser.context, "Already on last page", Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.nav_browser_add_new_tab:

                // Only the old web view leaves the container; its tab is not removed from
                // browserTabs here.
                BrowseFragment.webViewContainer.removeView(BrowseFragment.currentWebView);
                BrowserTab newTab = browser.newBrowserTab();
                BrowseFragment.currentWebView = newTab;
                // The tab is added before the label and currentTabIndex are updated, so both include
                // it. With 2 tabs, the label becomes 3 and currentTabIndex 2.
                MainActivity.browserTabs.add(newTab);
                if (MainActivity.browserTabs != null)
                    MainActivity.tabCountText.setText("" + MainActivity.browserTabs.size());
                // the new tab becomes the current one
                MainActivity.currentTabIndex = MainActivity.browserTabs.indexOf(newTab);

                // Index 0 makes the new web view the container's first child.
                BrowseFragment.webViewContainer.addView(BrowseFragment.currentWebView, 0);
                BrowseFragment.currentWebView.requestFocus();

                // A new tab opens on the home page rather than on a blank web view.
                BrowseFragment.webViewContainer.setVisibility(View.GONE);
                BrowseFragment.homePageLayout.setVisibility(View.VISIBLE);
                browser.showHomePage();
                // Asks the activity to rebuild its options menu for the new tab state.
                browser.getActivity().invalidateOptionsMenu();

                return true;
            case R.id.nav_browser_history:

                // Offline, history opens at once with no ad.
                if (AppConfig.isNetworkAvailable(browser.getContext())) {

                    // Ad pacing: once an interstitial has been shown, each click adds one to the
                    // counter. Before any was shown, the counter jumps straight to the limit, so
                    // the first click tries an ad. With adShowLimit 3 and the counter reset to 0
                    // after an ad, clicks bring it to 1, 2 and 3, and only the third loads an ad.
                    if (AppConfig.interstitialShown) {
                        Counters.counter = Counters.counter + 1;
                    } else {
                        Counters.counter = AppConfig.adShowLimit;

                    }
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    final AdRequest adRequest = adRequestBuilder.build();

                    if (Counters.counter >= AppConfig.adShowLimit) {
                        // The progress dialog stays up while the ad loads, and both load callbacks
                        // dismiss it.
                        final ProgressDialog progressDialog;
                        progressDialog = ProgressDialog.show(browser.getContext(), browser.getContext().getString(R.string.app_name),
                                browser.getContext().getString(R.string.ads_loader), true);

                        InterstitialAd.load(browser.getContext()
                                , AppConfig.interstitialAdUnit
                                , adRequest
                                , new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd ad) {
                                        // The dialog is dismissed before the ad shows.
                                        // PopupHistoryAdCallback gets the fragment and the dialog
                                        // for what follows the ad.
                                        progressDialog.dismiss();

                                        ad.show((Activity) browser.getContext());
                                        ad.setFullScreenContentCallback(new PopupHistoryAdCallback(browser, progressDialog));

                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        // Without an ad, history opens directly and the browser's
                                        // activity is finished, as on the other no-ad paths.
                                        browser.startActivity(new Intent(browser.context, HistoryActivity.class));
                                        browser.getActivity().finish();
                                        progressDialog.dismiss();

                                    }
                                });

                    } else {
                        Intent intent = new Intent(browser.context, HistoryActivity.class);
                        browser.startActivity(intent);
                        browser.getActivity().finish();
                    }
                } else {
                    browser.startActivity(new Intent(browser.context, HistoryActivity.class));
                    browser.getActivity().finish();
                }
                return true;
            case R.id.nav_switch_tab:

                // Replaces the browser in fragment_container with the tab chooser.
                // ChooseTabsFragment brings back a new BrowseFragment when it receives the
                // tabChoosed broadcast.
                androidx.fragment.app.FragmentManager fragmentManager = browser.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, new ChooseTabsFragment());
                transaction.commit();

                return true;
            case R.id.nav_browser_share_link:
                try {
                    // Shares the URL field's text through a chooser, with the app name as the
                    // subject.
                    String shareText = browser.urlEditText.getText().toString();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, browser.getResources().getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    browser.startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                    // sharing is optional, failures are ignored
                }
                return true;

            // Unknown ids are still reported as handled.
            default:
                return true;


        }

    }

}
