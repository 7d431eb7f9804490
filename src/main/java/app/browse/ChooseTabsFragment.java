/*
 * Lists MainActivity.browserTabs in a two-column grid through BrowserTabsAdapter and, when the
 * network is up, loads a native ad. The ad's listeners, NativeAdLoadListener and
 * AdFailureListener, write back into adSpaceText and googleAdFrame. The options menu can add a
 * tab, close all but the current tab, or close all. Each menu action, and any tabChoosed broadcast
 * caught by the receiver registered in onCreateView, leaves this screen by putting a
 * BrowseFragment in fragment_container. onDestroy unregisters that same receiver.
 */
package app.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.adapters.BrowserTabsAdapter;
import app.core.AppConfig;
import app.webview.BrowserTab;

public class ChooseTabsFragment extends Fragment {

    /**
     * Placeholder text and frame for the native ad. They are assigned in onCreateView before the
     * ad load starts, so the ad listeners that toggle them find them set.
     */
    public TextView adSpaceText;
    public FrameLayout googleAdFrame;

    /**
     * The grid of tabs, backed by MainActivity.browserTabs.
     */
    public RecyclerView tabRecycler;

    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreateView registered.
     */
    public BroadcastReceiver tabReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.fragment_choose_tabs, container, false);

        // Lets this fragment add its menu through onCreateOptionsMenu and handle it in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        // The host must be an AppCompatActivity with a support action bar. The bar is shown with
        // only a plain title while a tab is being chosen.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (!actionBar.isShowing()){
            actionBar.show();
        }
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle("Choose Tab");

        adSpaceText = view.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);
        googleAdFrame = view.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);

        // Both branches start with the placeholder text shown and the frame hidden. Only when
        // online is a load attempted, and its listeners then reveal the frame.
        if (AppConfig.isNetworkAvailable(getContext())) {

            googleAdFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);

            try {
                Context context = getContext();
                String adUnitId = AppConfig.nativeBannerAdUnit;

                // A null context makes this throw, and the catch below absorbs it, so no ad is
                // requested without a context.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(context, "context cannot be null");

                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);

                // Loaded ads go to NativeAdLoadListener, which inflates and fills the ad view.
                // Load errors go to AdFailureListener.
                adLoaderBuilder.forNativeAd(new NativeAdLoadListener(this));

                adLoaderBuilder.withAdListener(new AdFailureListener(this));

                AdLoader loader = adLoaderBuilder.build();

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // Registers a device id as a test device for this request.
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                loader.loadAd(requestBuilder.build());

            } catch (Exception e) {
                // the ad is optional, failures are ignored
            }

        } else {
            googleAdFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);
        }

        tabRecycler = view.findViewById(com.renrano.hdvideo.downloader.R.id.rv_tab_chooser);

        // The grid has two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        tabRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        tabRecycler.setLayoutManager(gridLayoutManager);

        // The adapter is built on MainActivity.browserTabs, the same list that the menu actions
        // below clear and refill.
        tabRecycler.setAdapter(new BrowserTabsAdapter(MainActivity.browserTabs));
        // Scrolls to the current tab; currentTabIndex is used as a position in browserTabs.
        tabRecycler.scrollToPosition(MainActivity.currentTabIndex);

        // A receiver is registered on every inflate and unregistered in onDestroy(), so each must pair
        // with one call there.
        tabReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any tabChoosed broadcast replaces this chooser with a fresh BrowseFragment.
                androidx.fragment.app.FragmentManager fragmentManager = ChooseTabsFragment.this.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(com.renrano.hdvideo.downloader.R.id.fragment_container, new BrowseFragment());
                transaction.commit();
            }
        };

        getActivity().registerReceiver(tabReceiver, new IntentFilter("tabChoosed"));


        return view;
    }

    /**
     * Binds a loaded native ad to a NativeAdView. The four asset views are found by id and
     * registered with the ad view, then filled with the ad's headline, body, call-to-action and
     * icon, and setNativeAd is called last. It is static so NativeAdLoadListener can call it
     * without an instance. The casts require the headline and body to be TextViews, the
     * call-to-action a Button and the icon an ImageView.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // the icon is hidden when the ad has none
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);

    }

    @Override
    public void onDestroy() {
        // Unregisters before the super call, while the fragment is still attached to the activity
        // that registered the receiver.
        getActivity().unregisterReceiver(tabReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item swaps in a BrowseFragment and then reaches the tab-icon reset after
        // the switch. Unknown items return false at once and skip that reset.
        switch (item.getItemId()) {
            case com.renrano.hdvideo.downloader.R.id.nav_choose_tabs_add_new_tab:

                // Passes addNewTab as true in the arguments, for the new BrowseFragment to read.
                final Fragment browseFragment = new BrowseFragment();
                Bundle args = new Bundle();
                args.putBoolean("addNewTab", true);
                browseFragment.setArguments(args);
                androidx.fragment.app.FragmentManager addTabManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction addTabTransaction = addTabManager.beginTransaction();
                addTabTransaction.replace(com.renrano.hdvideo.downloader.R.id.fragment_container, browseFragment);
                addTabTransaction.commit();
                break;
            case com.renrano.hdvideo.downloader.R.id.nav_choose_tabs_add_close_all_except_current:

                // If currentTabIndex is out of range, the lookup throws and currentTab stays null, so
                // the list ends empty as with close-all. With 3 tabs and currentTabIndex 1, only that
                // tab remains.
                BrowserTab currentTab = null;
                try {
                    currentTab = MainActivity.browserTabs.get(MainActivity.currentTabIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity.browserTabs.clear();
                if (currentTab != null) {
                    MainActivity.browserTabs.add(currentTab);
                }
                // The one kept tab, if any, is now at index 0, and the count label shows 1 or 0.
                MainActivity.currentTabIndex = 0;
                MainActivity.tabCountText.setText("" + MainActivity.browserTabs.size());
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(com.renrano.hdvideo.downloader.R.id.fragment_container, new BrowseFragment());
                fragmentTransaction.commit();
                Toast.makeText(getContext(), "Close Tab Successfully..", Toast.LENGTH_SHORT).show();

                break;
            case com.renrano.hdvideo.downloader.R.id.nav_choose_tabs_add_close_all:

                // This leaves an empty list with currentTabIndex 0, pointing at no tab.
                MainActivity.browserTabs.clear();
                MainActivity.currentTabIndex = 0;
                androidx.fragment.app.FragmentManager closeAllManager = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction closeAllTransaction = closeAllManager.beginTransaction();
                closeAllTransaction.replace(com.renrano.hdvideo.downloader.R.id.fragment_container, new BrowseFragment());
                closeAllTransaction.commit();
                Toast.makeText(getContext(), "Close All Tab Successfully..", Toast.LENGTH_SHORT).show();

                break;
            default:
                return false;
        }

        // After any handled item, the main activity's tab icons are reset and the home icon and
        // name text are marked selected, in line with the browser the transaction brings back.
        MainActivity.instance.resetTabIcons();

        MainActivity.instance.homeIcon.setImageResource(com.renrano.hdvideo.downloader.R.drawable.d_ic_home1_sel);
        MainActivity.instance.nameText.setTextColor(getResources().getColor(com.renrano.hdvideo.downloader.R.color.text_slec));

        // False is returned even for handled items, so normal menu processing goes on.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates choose_tabs_options_menu, whose item ids are the ones handled above.
        inflater.inflate(com.renrano.hdvideo.downloader.R.menu.choose_tabs_options_menu, menu);
    }
}
