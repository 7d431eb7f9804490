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

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;
import com.renrano.hdvideo.downloader.R;

import java.util.Objects;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Handles a tap on a site entry by dispatching on the action string. "Add", "WA" and "VS" have
 * their own branches, and any other value is loaded as a page address.
 */
public class ActionClickListener implements View.OnClickListener
{
    public final SiteListAdapter.SiteActionListener owner;
    public final String action;

    /**
     * The holder argument is not stored. Only the owner and the action are kept.
     */
    public ActionClickListener(SiteListAdapter.SiteViewHolder holder, SiteListAdapter.SiteActionListener owner, String action)
    {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v)
    {


        SiteListAdapter.SiteActionListener listener = owner;
        String action = this.action;
        // The owner must be a BrowseActionListener. Any other SiteActionListener makes this cast
        // throw ClassCastException.
        BrowseActionListener listener1 = (BrowseActionListener) listener;
        Objects.requireNonNull(listener1);
        int loadCount = MainActivity.currentTabIndex;
        if (TextUtils.equals(action, "Add"))
        {
            BrowseFragment browse = listener1.browse;
            Objects.requireNonNull(browse);

            // The dialog is created but not shown yet, so its view and listeners can be attached
            // first. show() at the end displays it.
            AlertDialog builder = new AlertDialog.Builder(browse.getContext()).create();
            View view = LayoutInflater.from(browse.getContext()).inflate(R.layout.add_site_dialog,null);
            builder.setView(view);
            EditText otitle = view.findViewById(R.id.SiteTitle);
            EditText ourl = view.findViewById(R.id.SiteURL);
            Button obutton = view.findViewById(R.id.AddSite);
            obutton.setOnClickListener(new UrlSubmitClickListener(browse, otitle, ourl,  builder));
            builder.setOnShowListener(new DialogShowListener(browse, builder));
            builder.show();
        }
        else if (TextUtils.equals(action, "WA"))
        {
            // When offline, the WhatsApp screen opens straight away with no ad attempt.
            if (AppConfig.isNetworkAvailable(listener1.browse.getContext())) {
                // Once interstitialShowCount equals maxInterstitialShows, the screen opens with no ad.
                if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                    listener1.browse.startActivity(new Intent(listener1.browse.getContext(), WhatsAppActivity.class));
                } else {
                    // If interstitialShown is false, the counter is set to the limit, so the check below
                    // passes and an ad load starts. Otherwise the counter rises by one per tap
                    // until it reaches adShowLimit.
                    if (AppConfig.interstitialShown) {
                        Counters.counter++;
                    } else {
                        Counters.counter = AppConfig.adShowLimit;
                    }
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = adRequestBuilder.build();
                    if (Counters.counter >= AppConfig.adShowLimit) {
                        final ProgressDialog progressDialog = ProgressDialog.show(listener1.browse.getContext(), listener1.browse.getContext().getString(R.string.app_name),
                                listener1.browse.getContext().getString(R.string.ads_loader), true);
                        InterstitialAd.load(listener1.browse.getContext(), AppConfig.interstitialAdUnit, adRequest,
                                new InterstitialLoadCallback(listener1, progressDialog));
                        // The activity is not started on this path. The listener and the progress
                        // dialog are handed to InterstitialLoadCallback instead.
                        return;
                    }
                    listener1.browse.startActivity(new Intent(listener1.browse.getContext(), WhatsAppActivity.class));
                }
            } else {
                listener1.browse.startActivity(new Intent(listener1.browse.getContext(), WhatsAppActivity.class));
            }
        }
        else if (TextUtils.equals(action, "VS")) {
            Intent vs_intent = new Intent(listener1.browse.getContext(), Video_Status_Activity.class);
            listener1.browse.startActivity(vs_intent);
        }
        else
        {
            // Fallback: the action string itself is passed to loadPage.
            listener1.browse.loadPage(action);
        }

    }
}
