/*
 * Builds the Downloaded screen: an action bar titled "Downloaded", a native ad slot, a ViewPager
 * of saved-video and saved-image tabs, and a menu item that opens PrivateVideoActivity.
 * onCreateView requests a native ad, and its outcome is handled by NativeAdLoadedListener and
 * AdLoadFailListener. Those listeners reach back into the public adFrame and adSpaceText fields,
 * so both must be assigned before loadAd is called. The tabs depend on the API level, and the
 * pager's page count follows the tab count. Choosing the vault item may first show an
 * interstitial. That choice is gated by static state in AppConfig and Counters, which
 * VaultAdCallback updates once an ad is shown.
 */
package app.browse;

import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;

public class DownloadedFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Placeholder text and ad container, reassigned on every onCreateView; they are public so the
     * ad listeners can swap their visibility.
     */
    public TextView adSpaceText;
    public FrameLayout adFrame;

    /**
     * Registers the headline, body, call-to-action and icon views with the ad view, then fills
     * them from the ad. The ad is attached last with setNativeAd, once every asset view is bound.
     * The casts require those ids to be a TextView, a TextView, a Button and an ImageView in the
     * inflated native banner layout.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Without an icon the view goes INVISIBLE rather than GONE, so it still takes up its space
        // in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.fragment_downloded, container, false);
        setHasOptionsMenu(true);
        // Assumes the host is an AppCompatActivity with a support action bar; the bar is shown if
        // hidden and set to display only the title.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle("Downloaded");


        // Assigned before the ad request because both ad listeners read these fields when their
        // callbacks fire.
        adSpaceText = view.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);
        adFrame = view.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);
        // Both branches start with the frame hidden and the placeholder text showing. Only the
        // online branch requests an ad, and NativeAdLoadedListener later swaps the two.
        if (AppConfig.isNetworkAvailable(getContext())) {
            adFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);
            try {
                Context context = getContext();
                String adUnitId = AppConfig.nativeBannerAdUnit;
                // A null context throws here with that message. The empty catch below swallows it
                // and any other ad setup failure, so the rest of the view is still built.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(context, "context cannot be null");
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
                adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(this));
                adLoaderBuilder.withAdListener(new AdLoadFailListener(this));
                AdLoader adLoader = adLoaderBuilder.build();
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                AdRequest adRequest = requestBuilder.build();
                adLoader.loadAd(adRequest);
            } catch (Exception e) {
            }

        } else {
            adFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);

        }

        viewPager = view.findViewById(com.renrano.hdvideo.downloader.R.id.pager1);

        ImageView imgBack = view.findViewById(com.renrano.hdvideo.downloader.R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adSpaceText = view.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);
        adFrame = view.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);
        ((UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE)).setNightMode(UiModeManager.MODE_NIGHT_NO);
        tabLayout = view.findViewById(com.renrano.hdvideo.downloader.R.id.tab_main);
        RelativeLayout tabBar = view.findViewById(com.renrano.hdvideo.downloader.R.id.tab111);
        int sdkInt = Build.VERSION.SDK_INT;
        try {

            // Below API 30 (R), both tabs are added and tabBar is shown. From API 30 on, only
            // Videos is added, so the pager never reaches the images position.
            if (sdkInt < Build.VERSION_CODES.R) {
                tabBar.setVisibility(View.VISIBLE);
                TabLayout.Tab videosTab = tabLayout.newTab();
                videosTab.setText("Videos");
                // addTab's second argument selects the tab only while the bar is empty: Videos is
                // added at count 0 and selected, and Images at count 1 is not.
                tabLayout.addTab(videosTab, tabLayout.getTabCount() == 0);
                TabLayout.Tab imagesTab = tabLayout.newTab();
                imagesTab.setText("Images");
                tabLayout.addTab(imagesTab, tabLayout.getTabCount() == 0);

            } else {
                tabBar.setVisibility(View.GONE);
                TabLayout.Tab videosTab = tabLayout.newTab();
                videosTab.setText("Videos");
                tabLayout.addTab(videosTab, tabLayout.getTabCount() == 0);

            }
        } catch (Exception exception) {

        }
        // Page count comes from the tab count: 2 below API 30 and 1 from API 30 on, so getItem
        // only reaches position 1 on older devices. If tab setup threw, the count is whatever was
        // added before the exception.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes move the tab selection here, while the selected listener below moves the pager
        // when a tab is tapped, keeping the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setSelected(true);


        // The TabLayout's first child is the strip holding one view per tab. Each tab view gets
        // margins of 20 pixels left and right, since setMargins takes pixels, and requestLayout
        // applies them.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params.setMargins(20, 0, 20, 0);
            tab.requestLayout();
        }

        tabLayout.setSelected(true);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

        });

        // Logs a view-creation event with the shared parameters held by MyApplication each time
        // the view is built.
        MyApplication.analytics.logEvent("oncreat_DownloadedAct", MyApplication.analyticsParams);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the vault item is handled; every path through this method returns false.
        if (menuItem.getItemId() == com.renrano.hdvideo.downloader.R.id.nav_completed_vault) {
            Intent intent;
            if (AppConfig.isNetworkAvailable(getActivity())) {
                // Once the shown count equals the configured maximum, the vault opens with no ad
                // and no change to the counter.
                if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
                    startActivity(new Intent(getActivity(), PrivateVideoActivity.class));
                    return false;
                }
                // If no ad was shown yet, the counter jumps straight to the interval and the check
                // below passes. Otherwise it counts clicks: with an interval of 3 and the counter
                // reset to 0 when the ad shows, the third click loads the next interstitial.
                Counters.counter = AppConfig.interstitialShown ? Counters.counter + 1 : AppConfig.adShowLimit;
                AdRequest adRequest = new AdRequest.Builder().build();
                // Show an interstitial before opening the vault once the counter reaches the interval
                if (Counters.counter >= AppConfig.adShowLimit) {
                    // An indeterminate dialog covers the wait while the interstitial loads; each
                    // load callback dismisses it.
                    final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                            getActivity().getString(com.renrano.hdvideo.downloader.R.string.app_name),
                            getActivity().getString(com.renrano.hdvideo.downloader.R.string.ads_loader), true);
                    // From here the vault opens from a callback: through VaultAdCallback after the
                    // ad is dismissed or fails to show, or directly below if loading fails.
                    InterstitialAd.load(getActivity(), AppConfig.interstitialAdUnit, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            progressDialog.dismiss();
                            interstitialAd.show(DownloadedFragment.this.getActivity());
                            interstitialAd.setFullScreenContentCallback(new VaultAdCallback(DownloadedFragment.this, progressDialog));
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            progressDialog.dismiss();
                            DownloadedFragment.this.startActivity(new Intent(DownloadedFragment.this.getActivity(), PrivateVideoActivity.class));
                        }
                    });
                    // Returns at once, because the activity is started later by the load
                    // callbacks.
                    return false;
                }
                // Below the interval the vault opens straight away without an ad, and offline it
                // always does.
                intent = new Intent(getActivity(), PrivateVideoActivity.class);
            } else {
                intent = new Intent(getActivity(), PrivateVideoActivity.class);
            }
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The vault item is hidden from API 30 on, the same level at which the images tab is
        // dropped, so the vault branch of onOptionsItemSelected can only be reached on older
        // devices.
        menuInflater.inflate(com.renrano.hdvideo.downloader.R.menu.complete_downloads_fragment_menu, menu);
        menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_completed_search);
        boolean vaultVisible = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            vaultVisible = false;
        }
        menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_completed_vault).setVisible(vaultVisible);
    }

    /**
     * Every visibility-hint change installs a fresh adapter sized to the current tab count. It
     * relies on tabLayout and viewPager having already been set by onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
    }


    /**
     * The count is fixed when the adapter is built. getItem creates a new SavedVideosFragment at
     * position 0, a new SavedImagesFragment at position 1, and null for any other position, so the
     * count must not exceed 2.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public int count;

        public SectionsPagerAdapter(FragmentManager fragmentManager, int count) {
            super(fragmentManager);
            this.count = count;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SavedVideosFragment();
                case 1:
                    return new SavedImagesFragment();
                default:
                    return null;
            }
        }
    }

}
