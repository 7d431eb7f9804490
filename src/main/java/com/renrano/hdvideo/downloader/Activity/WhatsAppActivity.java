/*
 * Sets up the statuses screen: a back button, a white status bar with dark icons, a native ad
 * request and a two-tab pager of fixed status fragments. The tab strip and the pager are kept in
 * step by a pair of listeners, not by setupWithViewPager, so the tab titles set here are kept.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.renrano.hdvideo.downloader.R;
import com.yandex.metrica.YandexMetrica;

import app.adapters.TabPagerAdapter;
import app.core.AppConfig;
import app.listener.WhatsAppAdListener;
import app.listener.WhatsAppNativeAdListener;

/**
 * WhatsApp statuses: a videos tab and a pictures tab over the .Statuses folder. Each tab's fragment
 * scans the folder, refreshes on swipe and redraws on its refresh broadcast.
 */
public class WhatsAppActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public FrameLayout googleAdFrame;
    public TextView adsSpaceText;

    /** The native ad is bound as the status-image screen binds it. */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        Wp_image_Activity.populateNativeAdView(nativeAd, nativeAdView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        YandexMetrica.reportEvent("oncreate_whatsapp_act");

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Clearing the translucent flag and letting the window draw the system bar backgrounds are
        // both needed before setStatusBarColor has any effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        // Light-status-bar mode draws dark icons, which stay readable on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        adsSpaceText = findViewById(R.id.text_view_for_ads_space);
        googleAdFrame = findViewById(R.id.frame_layout_google);
        // The ad frame starts hidden with the placeholder text showing; the ad listeners receive
        // this activity so that they can change that.
        googleAdFrame.setVisibility(View.GONE);
        adsSpaceText.setVisibility(View.VISIBLE);
        // A native ad is requested only when a network is available; any failure is ignored.
        if (AppConfig.isNetworkAvailable(this)) {
            try {
                new AdLoader.Builder(this, AppConfig.nativeBannerAdUnit).forNativeAd(new WhatsAppNativeAdListener(this)).withAdListener(new WhatsAppAdListener(this)).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception ex) {
            }
        }

        // Tab 0 is the videos tab and tab 1 the pictures tab, as TabPagerAdapter orders them.
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Pictures"));
        // The page count of 2 must equal the two tabs added above, or the tabs and pages fall out
        // of step.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(pagerAdapter);
        // The two listeners link both ways: swiping a page selects its tab, and tapping a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
