/*
 * Shows online video categories as swipeable tabs, with one list fragment per category, plus a
 * search field and an offline notice. onCreate wires the views, builds the API client and enqueues
 * a token request whose VideoStatusTokenCallback is handed this activity. Once the device is
 * online, the reload button sends the same request again. The category lists, adapter, tab layout
 * and pager are public fields that are not filled in here, and CategoryPagerAdapter turns whatever
 * category list it is given into pages. A child activity that returns OK for request 101 makes
 * this one finish with OK as well.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.renrano.hdvideo.downloader.Model.OnlineVideoCategory;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.retrifit.APIClient;
import com.renrano.hdvideo.downloader.retrifit.APIInterface;
import com.google.android.material.tabs.TabLayout;
import com.yandex.metrica.YandexMetrica;

import app.browse.OnlineVideoFragment;

import app.listener.VideoStatusTokenCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig;


public class Video_Status_Activity extends AppCompatActivity {
    public TabLayout tabLayout;
    public List<OnlineVideoCategory> categories;
    public CategoryPagerAdapter pagerAdapter;
    public ImageView searchIcon, clearIcon;
    public EditText searchField;
    public ViewPager viewPager;
    public FragmentManager fragmentManager;

    public LottieAnimationView progressAnim;
    public ProgressBar progressBar;
    public APIInterface apiInterface;
    public List<OnlineVideoCategory> pendingCategories;
    public TextView adsSpaceText;
    public FrameLayout googleAdsLayout;
    public Button reloadButton;
    public LinearLayout noInternetLayout;

    @Override
    public void onBackPressed() {
        // Collapses the search UI before the default back handling; the toolbar back arrow also
        // routes here.
        clearIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        searchField.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_status_activity);
        YandexMetrica.reportEvent("oncreate_VIdeostatus_act");

        StackTraceElement[] steArray = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; ++i) {
            steArray[i].toString();
        }
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.frameLayout);
        // Creates the shared download folder, with any missing parents, if it does not exist yet.
        File file = AppConfig.downloadFolder;
        if (!file.exists()) {
            file.mkdirs();
        }
        searchField = findViewById(R.id.search_song);

        searchIcon = findViewById(R.id.iv_search);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Gives the status bar a white background with dark icons.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        adsSpaceText = findViewById(R.id.text_view_ads_space);
        googleAdsLayout = findViewById(R.id.frame_layout_google);
        if (AppConfig.isNetworkAvailable(this)) {
            googleAdsLayout.setVisibility(View.GONE);
            adsSpaceText.setVisibility(View.VISIBLE);
        } else {
            googleAdsLayout.setVisibility(View.GONE);
            adsSpaceText.setVisibility(View.VISIBLE);
        }


        clearIcon = findViewById(R.id.iv_clear);
        tabLayout = findViewById(R.id.tabs);
        reloadButton = findViewById(R.id.btn_reload);
        noInternetLayout = findViewById(R.id.lin_no_internet);

        // The no-internet panel is shown only when the device is offline at creation; the reload
        // button hides it again after a successful check.
        if (AppConfig.isNetworkAvailable(this)) {
            noInternetLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Tapping search reveals the field and the clear icon and hides the search icon.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setVisibility(View.VISIBLE);
                clearIcon.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing works in two steps: with text present it only empties the field, so
                // "abc" becomes "". A second tap finds the field empty, hides the field and the
                // clear icon, and restores the search icon.
                if (searchField.getText().length() > 0) {
                    searchField.setText("");
                } else {
                    searchField.setVisibility(View.GONE);
                    clearIcon.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Retries only when online; apiInterface is assigned later in onCreate, which finishes
        // before any click can reach this listener.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.isNetworkAvailable(Video_Status_Activity.this)) {
                    noInternetLayout.setVisibility(View.GONE);
                    apiInterface.gettoken().enqueue(new VideoStatusTokenCallback(Video_Status_Activity.this));
                } else {
                    Toast.makeText(Video_Status_Activity.this, "Please check your interner Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.progressBar = findViewById(R.id.progressBar);
        this.progressAnim = findViewById(R.id.progrss_anim_lotie);
        categories = new ArrayList<>();
        // The client must exist before the first token request below, which starts loading as soon
        // as the activity is created.
        this.apiInterface = APIClient.getClient_video().create(APIInterface.class);
        this.pendingCategories = new ArrayList<>();
        this.apiInterface.gettoken().enqueue(new VideoStatusTokenCallback(Video_Status_Activity.this));
        MyApplication.analytics.logEvent("oncreat_VideoStatus_Act", MyApplication.analyticsParams);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one OnlineVideoFragment page per category and titles each tab with its category name.
     * As a FragmentStatePagerAdapter, it may destroy off-screen pages and rebuild them through
     * getItem.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Twenty tab background drawables: the same five, repeated four times in order.
         */
        public int[] tabBackgrounds = new int[]{R.drawable.t_yellow_btn_bgg, R.drawable.t_blue_btn_bgg, R.drawable.t_pink_btn_bgg, R.drawable.t_orange_btn_bgg, R.drawable.t_purpel_btn_bgg, R.drawable.t_yellow_btn_bgg, R.drawable.t_blue_btn_bgg, R.drawable.t_pink_btn_bgg, R.drawable.t_orange_btn_bgg, R.drawable.t_purpel_btn_bgg,
                R.drawable.t_yellow_btn_bgg, R.drawable.t_blue_btn_bgg, R.drawable.t_pink_btn_bgg, R.drawable.t_orange_btn_bgg, R.drawable.t_purpel_btn_bgg, R.drawable.t_yellow_btn_bgg, R.drawable.t_blue_btn_bgg, R.drawable.t_pink_btn_bgg, R.drawable.t_orange_btn_bgg, R.drawable.t_purpel_btn_bgg};
        public List<OnlineVideoCategory> categories;

        public CategoryPagerAdapter(FragmentManager fragmentManager, int count, List<OnlineVideoCategory> categories) {
            super(fragmentManager);
            // Keeps the caller's list itself rather than a copy, so changes to it show up in
            // getCount and the titles once the pager is told its data changed.
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // An empty list gives a pager with no pages.
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position runs from 0 to getCount() - 1, and the title is the category's display
            // name.
            return categories.get(position).getcat_category();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page lists one category, whose id OnlineVideoFragment reads as "someInt".
            OnlineVideoFragment fragment = new OnlineVideoFragment();
            Bundle arguments = new Bundle();
            arguments.putString("someInt", categories.get(position).getCat_id());
            fragment.setArguments(arguments);
            // A fresh fragment is built on each call; its content depends only on the category id
            // argument.
            return fragment;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 101 returns RESULT_OK, this one passes
        // RESULT_OK to its own caller and closes; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
