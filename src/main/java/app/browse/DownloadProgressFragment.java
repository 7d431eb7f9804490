/*
 * Shows the list of running downloads and a native ad slot, and keeps both in step with the
 * download service. onCreateView sets up the action bar and starts an ad load only when the
 * network is up. It then binds a shared static adapter to the list and registers a receiver for
 * the "adapter_downloader_service" broadcast. The receiver's integer "CODE" extra either refreshes
 * the list or shows and hides the empty view, based on
 * Downloader_service.total_number_of_downloads. A check posted 500 ms later shows the empty view
 * if that count is still zero.
 */
package app.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.adapters.DownloadProgressAdapter;
import app.core.AppConfig;
import com.renrano.hdvideo.downloader.Service.Downloader_service;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;

public class DownloadProgressFragment extends Fragment {

    public static DownloadProgressAdapter adapter;
    public BroadcastReceiver downloadReceiver;
    public TextView adsSpaceTextView;
    public FrameLayout googleAdFrame;
    public RelativeLayout emptyViewContainer;

    /**
     * Binds the headline, body, call-to-action and icon views by id before filling them, so each
     * getter below returns a real view. setNativeAd comes last, after every asset is in place.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // INVISIBLE rather than GONE keeps the icon's space, so the ad layout does not shift when
        // an ad has no icon.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.progress_fragment_activity, container, false);
        setHasOptionsMenu(true);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle("Downloads Progress");
        emptyViewContainer = view.findViewById(com.renrano.hdvideo.downloader.R.id.pr_empty_view_container);
        adsSpaceTextView = view.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);
        googleAdFrame = view.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);

        // Both branches hide the ad frame and show the ads-space text. Only the online branch
        // starts a load, handing this fragment to the native-ad and failure listeners.
        if (AppConfig.isNetworkAvailable(getContext())) {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceTextView.setVisibility(View.VISIBLE);

            try {
                Context context = getContext();
                String adUnitId = AppConfig.nativeBannerAdUnit;
                // Throws when the fragment has no context, for example once it is detached. The
                // catch below then swallows it, so no load is attempted.
                Preconditions.checkNotNull(context, "context cannot be null");
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
                adLoaderBuilder.forNativeAd(new NativeBannerListener(this));
                adLoaderBuilder.withAdListener(new AdFailListener(this));
                AdLoader googleAdLoader = adLoaderBuilder.build();

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // The request builder only ever adds this fixed test-device id before building.
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                googleAdLoader.loadAd(requestBuilder.build());
            }
            catch (Exception e){
                // the ad is simply not shown
            }

        } else {
            googleAdFrame.setVisibility(View.GONE);
            adsSpaceTextView.setVisibility(View.VISIBLE);
        }


        // A new adapter replaces the static one on each view creation. The receiver reads the
        // static field, so a refresh always acts on the most recent adapter.
        adapter = new DownloadProgressAdapter(getActivity());
        ListView listView = view.findViewById(com.renrano.hdvideo.downloader.R.id.progress_ly_listview);
        listView.setAdapter(adapter);

        // CODE 1 refreshes the list, CODE 2 updates the empty view
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without "CODE" yields 0, which matches neither branch and is
                // ignored.
                int code = intent.getIntExtra("CODE", 0);
                if (code == 1) adapter.notifyDataSetChanged();
                else if (code == 2) {
                    // Any nonzero download count hides the empty view. At zero the view is only
                    // made visible when it is not already shown.
                    if (Downloader_service.total_number_of_downloads != 0)
                        emptyViewContainer.setVisibility(View.GONE);

                    else {
                        if (!emptyViewContainer.isShown()) {
                            emptyViewContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };

        // Registered on the activity and undone in onDestroy(); each view creation must be paired with
        // exactly one unregister, since unregistering a receiver that is not registered throws.
        getActivity().registerReceiver(downloadReceiver, new IntentFilter("adapter_downloader_service"));

        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so run() may touch views.
        Handler emptyViewHandler = new Handler();
        emptyViewHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This delayed check only ever shows the empty view. A nonzero count leaves its
                // visibility to the code-2 broadcasts.
                if (Downloader_service.total_number_of_downloads == 0) {
                    emptyViewContainer.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

        return view;
    }

    @Override
    public void onDestroy() {

        // Needs the activity still attached and the receiver registered. Otherwise this call
        // throws before super.onDestroy runs.
        getActivity().unregisterReceiver(downloadReceiver);
        super.onDestroy();

    }

}
