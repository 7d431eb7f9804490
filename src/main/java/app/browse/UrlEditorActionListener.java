/*
 * Handles the Go action of the URL field. Without a connected network it shows a snackbar, and
 * with an empty field it shows a toast. Otherwise it loads the trimmed text, passed through
 * toFullUrl, into the current web view and swaps the home page out for the web view container.
 * Every Go action ends with the keyboard hidden, the field unfocused and true returned.
 */
package app.browse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/*
    This class is called when the url editor action is performed
    It builds and loads the current web view with provided url
 */

public class UrlEditorActionListener implements TextView.OnEditorActionListener {

    public final BrowseFragment browser;

    public UrlEditorActionListener(BrowseFragment browser) {
        this.browser = browser;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Other IME actions return false, so the field handles them as usual.
        if (actionId != EditorInfo.IME_ACTION_GO) { return false; }

        // Connectivity is read fresh on each Go action from the active network.
        ConnectivityManager cm = (ConnectivityManager)browser.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // if there is an active network
        if (activeNetwork != null && activeNetwork.isConnected()) {

            // Whitespace-only input counts as empty, so "  " shows the toast.
            if (TextUtils.isEmpty(browser.urlEditText.getText().toString().trim())) {
                Toast.makeText(browser.context, "please put the  URL first", Toast.LENGTH_SHORT).show();
            } else {
                // currentWebView must already be set here. The trimmed text passes through
                // toFullUrl before loading.
                BrowseFragment.currentWebView.loadUrl(browser.toFullUrl(browser.urlEditText.getText().toString().trim()));
                if (!BrowseFragment.webViewContainer.isShown()) { BrowseFragment.webViewContainer.setVisibility(View.VISIBLE); }

                // Only when coming from the home page is the action bar shown again and focus
                // moved to the web view.
                if (BrowseFragment.homePageLayout.isShown()) {
                    BrowseFragment.homePageLayout.setVisibility(View.GONE);
                    ((AppCompatActivity) browser.getActivity()).getSupportActionBar().show();
                    BrowseFragment.currentWebView.requestFocus();
                }
            }
        } else {
            Snackbar.make(v, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
        }

        // Runs for every Go action, online or not, and after both the toast and the load paths.
        browser.hideKeyboard(browser.urlEditText);
        browser.urlEditText.clearFocus();

        return true;
    }
}
