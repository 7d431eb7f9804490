package app.browse;

import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.MyApplication;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;

import u7.ak;
import u7.en;
import u7.fn;
import u7.fw;
import u7.ik;
import u7.ky;
import u7.ln;
import u7.ly;
import u7.mn;
import u7.ol;
import u7.uk;
import u7.yk;

/**
 * Hosts the Videos and Images tabs over a ViewPager, plus a native ad slot that starts as
 * placeholder text.
 */
public class DownloadedFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView adSpaceText;
    public FrameLayout adFrame;

    /**
     * Views are bound by id before any text is set. setNativeAd comes last, after all views are
     * registered.
     */
    public static void populateNativeAdView(y6.b_2 nativeAd, NativeAdView adView) {
        NativeAdView adView2 = adView;
        y6.b_2 nativeAd2 = nativeAd;

        adView2.setHeadlineView(adView2.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_headline1));
        adView2.setBodyView(adView2.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_body));
        adView2.setCallToActionView(adView2.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_call_to_action));
        adView2.setIconView(adView2.findViewById(com.renrano.hdvideo.downloader.R.id.appinstall_app_icon));
        ((TextView) adView2.getHeadlineView()).setText(nativeAd.c());
        ((TextView) adView2.getBodyView()).setText(nativeAd.a());
        ((Button) adView2.getCallToActionView()).setText(nativeAd.b());
        // With no icon, the icon view becomes INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (((ky) nativeAd2).c == null) {
            adView2.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView2.getIconView()).setImageDrawable(((ky) nativeAd2).c.b);
            adView2.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd2);
    }


    @Override
    public View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(com.renrano.hdvideo.downloader.R.layout.fragment_downloded, container, false);
        f0(true);
        g.a_2 appBarLayout = ((g.f_2) d()).N();
        if (!appBarLayout.c()) {
            appBarLayout.g();
        }
        appBarLayout.e(false);
        appBarLayout.f(true);
        appBarLayout.d(false);
        ((g.s_2) appBarLayout).e.setTitle("Downloaded");


        adSpaceText = (TextView) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);
        adFrame = (FrameLayout) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);
        // Both branches start with the ad frame hidden and the placeholder text shown. Only the ad
        // listeners change that.
        if (AppConfig.isNetworkAvailable(j())) {
            adFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);
            // Any exception during ad setup is swallowed, so the pager and tabs below are still
            // built.
            try {
                Context context = j();
                String str = AppConfig.nativeAdUnit2;
                com.google.android.gms.common.internal.d_2.j(context, "context cannot be null");
                // Each listener is registered in its own try, so a RemoteException in one still
                // lets the other be set and the request be sent.
                ol adLoaderBuilder = (ol) new uk(yk.f.b, context, str, new fw()).d(context, false);
                try {
                    adLoaderBuilder.g3(new ly(new NativeAdLoadedListener(this)));
                } catch (RemoteException e) {
                    r.a_2.f("Failed to add google native ad listener", e);
                }
                try {
                    adLoaderBuilder.z2(new ak(new AdLoadFailListener(this)));
                } catch (RemoteException e2) {
                    r.a_2.f("Failed to set AdListener.", e2);
                }
                m6.d_2 adLoader;
                try {
                    adLoader = new m6.d_2(context, adLoaderBuilder.h(), ik.a);
                } catch (RemoteException e3) {
                    // If building the loader throws, a fallback loader is built, so the request
                    // call below always has an object.
                    adLoader = new m6.d_2(context, new ln(new mn()), ik.a);
                }
                en requestBuilder = new en();
                requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
                fn adRequestParcel = new fn(requestBuilder);
                try {
                    adLoader.c.Z(adLoader.a.a(adLoader.b, adRequestParcel));
                } catch (RemoteException e4) {
                }
            } catch (Exception unused) {
            }

        } else {
            adFrame.setVisibility(View.GONE);
            adSpaceText.setVisibility(View.VISIBLE);

        }

        viewPager = (ViewPager) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.pager1);

        ImageView imgBack = (ImageView) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // These are the same ids as above, so the fields get the same view objects again.
        adSpaceText = (TextView) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.text_view_for_ads_space);
        adFrame = (FrameLayout) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.frame_layout_google);
        ((UiModeManager) d().getSystemService(Context.UI_MODE_SERVICE)).setNightMode(UiModeManager.MODE_NIGHT_NO);
        tabLayout = (TabLayout) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.tab_main);
        RelativeLayout layfimg = (RelativeLayout) inflate.findViewById(com.renrano.hdvideo.downloader.R.id.tab111);
        int sdkInt = Build.VERSION.SDK_INT;
        try {

            // Below API 30 (R), both tabs are added and layfimg is shown. From API 30 on, only
            // Videos is added, so the pager never reaches the images position.
            if (sdkInt < Build.VERSION_CODES.R) {
                layfimg.setVisibility(View.VISIBLE);
                TabLayout.g_2 videosTab = tabLayout.h();
                videosTab.a("Videos");
                tabLayout.a(videosTab, tabLayout.a.isEmpty());
                TabLayout.g_2 imagesTab = tabLayout.h();
                imagesTab.a("Images");
                tabLayout.a(imagesTab, tabLayout.a.isEmpty());

            } else {
                layfimg.setVisibility(View.GONE);
                TabLayout.g_2 videosTab = tabLayout.h();
                videosTab.a("Videos");
                tabLayout.a(videosTab, tabLayout.a.isEmpty());

            }
        } catch (Exception exception) {

        }
        // The adapter count equals the tab count, so the pager holds 1 or 2 pages.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(i(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.b(new TabLayout.h_2(tabLayout));
        tabLayout.setSelected(true);


        // Each tab view is the i-th child of the TabLayout's first child. setMargins takes raw
        // pixels, so 20 is not scaled by density.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(20, 0, 20, 0);
            tab.requestLayout();
        }

        tabLayout.setSelected(true);
        // Only one of the three callbacks moves the pager; the other two are empty.
        tabLayout.setOnTabSelectedListener(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {
            }

            @Override
            public void b(TabLayout.g_2 tab) {
            }

            @Override
            public void c(TabLayout.g_2 tab) {
                viewPager.setCurrentItem(tab.d);
            }

        });

        MyApplication.analytics.a("oncreat_DownloadedAct", MyApplication.analyticsParams);

        return inflate;
    }

    @Override
    public void J() {
        this.R = true;
    }


    @Override
    public boolean O(MenuItem menuItem) {
        if (menuItem.getItemId() == com.renrano.hdvideo.downloader.R.id.nav_completed_vault) {
            Intent intent;
            if (AppConfig.isNetworkAvailable(d())) {
                if (AppConfig.adLoadCount == AppConfig.adLoadLimit) {
                    m0(new Intent(d(), PrivateVideoActivity.class));
                }
                // If no ad is showing, the counter jumps straight to the interval and the check
                // below passes. Otherwise it counts clicks: with an interval of 3 and the counter
                // reset to 0 when the ad shows, the third click loads the next interstitial.
                Counters.counter = AppConfig.isAdShowing ? Counters.counter + 1 : AppConfig.adClickInterval;
                m6.e_2 adRequest = new m6.e_2(new m6.e_2.a_2());
                // Show an interstitial before opening the vault once the counter reaches the interval
                if (Counters.counter >= AppConfig.adClickInterval) {
                    // The dialog stays up until the interstitial loads or fails. Both callbacks
                    // dismiss it.
                    final ProgressDialog progressDialog = ProgressDialog.show(d(),
                            d().getString(com.renrano.hdvideo.downloader.R.string.app_name),
                            d().getString(com.renrano.hdvideo.downloader.R.string.ads_loader), true);
                    u6.a_2.a(d(), AppConfig.interstitialAdUnit, adRequest, new u6.b_2() {
                        @Override
                        public void b(Object o) {
                            u6.a_2 interstitialAd = (u6.a_2) o;
                            progressDialog.dismiss();
                            interstitialAd.d(DownloadedFragment.this.d());
                            interstitialAd.b(new VaultAdCallback(DownloadedFragment.this, progressDialog));
                        }

                        @Override
                        public void a(m6.k_2 loadAdError) {
                            progressDialog.dismiss();
                            DownloadedFragment.this.m0(new Intent(DownloadedFragment.this.d(), PrivateVideoActivity.class));
                        }
                    });
                    // Returning here leaves opening the vault to the ad callbacks and
                    // VaultAdCallback.
                    return false;
                }
                intent = new Intent(d(), PrivateVideoActivity.class);
            } else {
                intent = new Intent(d(), PrivateVideoActivity.class);
            }
            // When offline or below the interval, the vault opens immediately.
            m0(intent);
        }
        return false;
    }

    @Override
    public void H(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(com.renrano.hdvideo.downloader.R.menu.complete_downloads_fragment_menu, menu);
        menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_completed_search);
        boolean z = true;
        // On API 30 and above, the vault item is hidden, matching the single-tab layout.
        if (Build.VERSION.SDK_INT >= 30) {
            z = false;
        }
        menu.findItem(com.renrano.hdvideo.downloader.R.id.nav_completed_vault).setVisible(z);
    }

    @Override
    public void l0(boolean z) {
        super.l0(z);
        // The adapter is rebuilt with the current tab count on every call.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(i(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
    }


    /**
     * The page count is fixed when the adapter is constructed.
     */
    public class SectionsPagerAdapter extends androidx.fragment.app.k_2 {
        public int count;

        public SectionsPagerAdapter(androidx.fragment.app.i_2 fragmentManager, int i) {
            super(fragmentManager);
            this.count = i;
        }

        @Override
        public int d() {
            return this.count;
        }

        @Override
        public Fragment n(int i) {
            switch (i) {
                case 0:
                    return new SavedVideosFragment();
                case 1:
                    return new SavedImagesFragment();
                // Positions other than 0 and 1 return null. The tab-based count keeps the pager at
                // 2 pages or fewer.
                default:
                    return null;
            }
        }
    }

}
