/*
 * Shows a five-page help walkthrough: a ViewPager of drawables with a dots indicator, a caption
 * TextView and a next button. A tap on the next button first plays a short fade-in on the button,
 * and the pager moves to the following page only when that animation ends. After the last page the
 * activity closes. The page change listener sets the caption and button text for the selected
 * page, so swiping and tapping end with the same labels. The close icon finishes the activity, and
 * creation is reported to Yandex Metrica and to MyApplication.analytics.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.yandex.metrica.YandexMetrica;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SlidePagerAdapter;

public class Help_Activity extends AppCompatActivity {

    /**
     * One drawable per help page, in page order, passed to SlidePagerAdapter. The click and page
     * listeners below handle only positions 0 to 4, so adding or removing a drawable means
     * changing both branch chains as well.
     */
    public int[] imageResIds = new int[]{
            R.drawable.v_help_screen1,
            R.drawable.v_help_screen2,
            R.drawable.v_help_screen3,
            R.drawable.v_help_screen4,
            R.drawable.v__help_screen5
    };
    public Button nextButton;
    public TextView imageText;
    public SpringDotsIndicator dotsIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        YandexMetrica.reportEvent("oncreate_help_act");



        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color:
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        // The window flags above must be in place before the status bar colour set just before
        // this takes effect.
        View decor = getWindow().getDecorView();


        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons dark so they stay visible on
        // the white bar. setSystemUiVisibility replaces any other system UI flags with this single
        // one.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        SlidePagerAdapter pagerAdapter = new SlidePagerAdapter(this, imageResIds);
        final ViewPager viewPager = findViewById(com.renrano.hdvideo.downloader.R.id.myimagepager);
        nextButton = findViewById(com.renrano.hdvideo.downloader.R.id.txt_next);
        imageText = findViewById(com.renrano.hdvideo.downloader.R.id.image_text);
        dotsIndicator = findViewById(com.renrano.hdvideo.downloader.R.id.dots_indicator);
        ImageView imageView = findViewById(com.renrano.hdvideo.downloader.R.id.ic_close);
        // The close icon simply finishes the activity, whatever page is showing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A 200 ms fade-in on the tapped button with no delay. The page change is done in
                // the onEnd callback, so the pager only moves after the fade finishes.
                YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
                request.delay(0);
                request.duration(200);
                YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        // ViewPager fires onPageSelected while setCurrentItem changes the page, so
                        // the page listener's labels for the new page replace any text set before
                        // the call. For example, from page 0 the caption ends up as "Play the
                        // Video", not "Go to Website". Text set after the call wins instead.
                        if (viewPager.getCurrentItem() == 0) {
                            nextButton.setText("NEXT");
                            imageText.setText("Go to Website");
                            viewPager.setCurrentItem(1);
                        } else {
                            if (viewPager.getCurrentItem() == 1) {
                                nextButton.setText("NEXT");
                                viewPager.setCurrentItem(2);
                                imageText.setText("Click the download Button");
                            } else {
                                if (viewPager.getCurrentItem() == 2) {
                                    viewPager.setCurrentItem(3);
                                    nextButton.setText("NEXT");
                                    imageText.setText("Start Downloading");
                                } else if (viewPager.getCurrentItem() == 3) {
                                    nextButton.setText("NEXT");
                                    viewPager.setCurrentItem(4);
                                    imageText.setText("Why not YouTube?");
                                } else {
                                    nextButton.setText("GOT IT");
                                    imageText.setText("Why not YouTube?");
                                    finish();
                                }
                            }
                        }
                    }
                };

                request.onEnd(listener);
                request.playOn(v);
            }
        });

        // The adapter is set before setCurrentItem(0) and before the dots indicator is bound, so
        // both act on a pager that already has its pages.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        dotsIndicator.setViewPager(viewPager);

        // Only onPageSelected does work. It maps each position 0 to 4 to a caption, and shows "GOT
        // IT" on the button only on the last page. Any other position leaves the labels unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    nextButton.setText("NEXT");
                    imageText.setText("Go to Website");
                } else if (position == 1) {
                    nextButton.setText("NEXT");
                    imageText.setText("Play the Video");
                } else if (position == 2) {
                    nextButton.setText("NEXT");
                    imageText.setText("Click the download Button");
                } else if (position == 3) {
                    nextButton.setText("NEXT");
                    imageText.setText("Start Downloading");
                } else if (position == 4) {
                    nextButton.setText("GOT IT");
                    imageText.setText("Why not YouTube?");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The same creation event also goes to the app-wide analytics instance with its shared
        // parameters.
        MyApplication.analytics.logEvent("oncreat_Help_Act", MyApplication.analyticsParams);
    }


}
