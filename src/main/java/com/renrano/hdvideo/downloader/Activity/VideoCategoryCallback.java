/*
 * Turns the category list reply into the activity's category list, a new pager adapter and tabs
 * linked to the pager, then gives each tab a background. Both success and failure hide the two
 * loading indicators first. The activity's fields are changed directly, so this callback must run
 * on the main thread, where Retrofit delivers callbacks on Android.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.view.View;

import com.renrano.hdvideo.downloader.Model.OnlineVideoCategory;
import com.renrano.hdvideo.downloader.retrifit.VideoCategorymodel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of the catlist request: one tab per category in Video_Status_Activity, each page an
 * OnlineVideoFragment for that category's index number. A failed request shows the reload layout.
 */
public class VideoCategoryCallback implements Callback<VideoCategorymodel> {
    public final Video_Status_Activity activity;
    public final String token;

    public VideoCategoryCallback(Video_Status_Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onResponse(Call<VideoCategorymodel> call, Response<VideoCategorymodel> response) {
        // Hidden on every outcome so a loading indicator never stays on screen.
        activity.progressBar.setVisibility(View.GONE);
        activity.progressAnim.setVisibility(View.GONE);
        VideoCategorymodel body = response.body();
        // Retrofit gives a null body for an unsuccessful HTTP response, so that case also shows
        // the reload layout.
        if (body == null) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Cleared first so that a retried request does not add the categories a second time.
        activity.categories.clear();
        for (VideoCategorymodel.Example_video data : body.data) {
            OnlineVideoCategory category = new OnlineVideoCategory();
            category.setcat_category(data.category_name);
            // The id is the category's index number as text, which each OnlineVideoFragment uses.
            category.setid(String.valueOf(data.indexNumber));
            activity.categories.add(category);
        }
        activity.pagerAdapter = activity.new CategoryPagerAdapter(activity.fragmentManager, activity.categories.size(), activity.categories);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the tab count equals the number
        // of categories.
        activity.tabLayout.setupWithViewPager(activity.viewPager);
        int[] backgrounds = activity.pagerAdapter.tabBackgrounds;
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            // Backgrounds repeat in a cycle: with 3 backgrounds and 5 tabs, tabs 0 to 4 get
            // backgrounds 0, 1, 2, 0, 1.
            activity.tabLayout.getTabAt(i).view.setBackgroundResource(backgrounds[i % backgrounds.length]);
        }
    }

    @Override
    public void onFailure(Call<VideoCategorymodel> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        activity.progressAnim.setVisibility(View.GONE);
        activity.noInternetLayout.setVisibility(View.VISIBLE);
    }
}
