/*
 * Routes a tap on a site-list row by its action string. "Add" opens a dialog for a title and URL,
 * "WA" opens the WhatsApp screen, sometimes after loading an interstitial ad first, and "VS" opens
 * the video-status screen. Any other string goes to the browse fragment's loadPage. The owner must
 * be a BrowseActionListener, and the "WA" branch reads and changes static counters in AppConfig
 * and Counters, so its ad decision depends on earlier taps across the app.
 */
package app.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.browse.BrowseActionListener;
import app.browse.BrowseFragment;
import app.browse.DialogShowListener;
import app.browse.InterstitialLoadCallback;
import app.browse.UrlSubmitClickListener;
import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;
import com.renrano.hdvideo.downloader.R;

import java.util.Objects;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ActionClickListener implements View.OnClickListener
{
    public final SiteListAdapter.SiteActionListener owner;
    public final String action;

    /**
     * Only owner and action are kept; the holder argument is not stored.
     */
    public ActionClickListener(SiteListAdapter.SiteViewHolder holder, SiteListAdapter.SiteActionListener owner, String action)
    {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v)
    {


        // Any other owner type throws ClassCastException here; a null owner passes the cast and
        // then fails at requireNonNull.
        BrowseActionListener browseListener = (BrowseActionListener) owner;
        Objects.requireNonNull(browseListener);
        if (TextUtils.equals(action, "Add"))
        {
            BrowseFragment browse = browseListener.browse;
            Objects.requireNonNull(browse);

            AlertDialog dialog = new AlertDialog.Builder(browse.getContext()).create();
            View view = LayoutInflater.from(browse.getContext()).inflate(R.layout.add_site_dialog,null);
            dialog.setView(view);
            EditText titleInput = view.findViewById(R.id.SiteTitle);
            EditText urlInput = view.findViewById(R.id.SiteURL);
            Button addButton = view.findViewById(R.id.AddSite);
            // Both listeners are attached before show(), so they are in place when the dialog
            // first appears; the submit listener gets the dialog and both inputs, and the view is
            // inflated with no parent because the dialog owns it.
            addButton.setOnClickListener(new UrlSubmitClickListener(browse, titleInput, urlInput,  dialog));
            dialog.setOnShowListener(new DialogShowListener(browse, dialog));
            dialog.show();
        }
        else if (TextUtils.equals(action, "WA"))
        {
            // Without a network no ad is attempted, and the screen opens at once in the else
            // branch below.
            if (AppConfig.isNetworkAvailable(browseListener.browse.getContext())) {
                // Once interstitialShowCount equals maxInterstitialShows, the screen opens with no ad.
                if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                    browseListener.browse.startActivity(new Intent(browseListener.browse.getContext(), WhatsAppActivity.class));
                } else {
                    // If interstitialShown is false, the counter is set to the limit, so the check below
                    // passes and an ad load starts. Otherwise the counter rises by one per tap
                    // until it reaches adShowLimit.
                    if (AppConfig.interstitialShown) {
                        Counters.counter++;
                    } else {
                        Counters.counter = AppConfig.adShowLimit;
                    }
                    // The request is built on every pass through here, but it is only used when
                    // the limit check below succeeds.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Example with a limit of 3: after an earlier ad, counter 1 becomes 2 and the
                    // screen opens directly; the next tap makes it 3 and an ad load starts
                    // instead.
                    if (Counters.counter >= AppConfig.adShowLimit) {
                        final ProgressDialog progressDialog = ProgressDialog.show(browseListener.browse.getContext(), browseListener.browse.getContext().getString(R.string.app_name),
                                browseListener.browse.getContext().getString(R.string.ads_loader), true);
                        // The progress dialog is indeterminate, and it is handed to the callback
                        // together with the listener.
                        InterstitialAd.load(browseListener.browse.getContext(), AppConfig.interstitialAdUnit, adRequest,
                                new InterstitialLoadCallback(browseListener, progressDialog));
                        // Returning skips the direct start below, so on this path the screen opens
                        // only if InterstitialLoadCallback starts it.
                        return;
                    }
                    browseListener.browse.startActivity(new Intent(browseListener.browse.getContext(), WhatsAppActivity.class));
                }
            } else {
                browseListener.browse.startActivity(new Intent(browseListener.browse.getContext(), WhatsAppActivity.class));
            }
        }
        else if (TextUtils.equals(action, "VS")) {
            Intent vs_intent = new Intent(browseListener.browse.getContext(), Video_Status_Activity.class);
            browseListener.browse.startActivity(vs_intent);
        }
        else
        {
            // An action that matches none of the keywords is passed to loadPage unchanged.
            browseListener.browse.loadPage(action);
        }

    }
}
