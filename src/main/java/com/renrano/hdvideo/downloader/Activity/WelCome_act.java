/*
 * Sends the user straight on to MainActivity and adds the link shared into the app as an extra
 * when there is one. It then clears that link and closes itself, so this screen is never left on
 * the back stack.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrano.hdvideo.downloader.R;

/**
 * Shown once the splash is done (ConfigCallback, SplashOpenAds). It leads on to MainActivity and
 * hands on the link that was shared into the splash as MainActivity's "linkkk" extra.
 */
public class WelCome_act extends AppCompatActivity {
    /**
     * Set by SplashActivity from a shared text (ACTION_SEND) or URL (ACTION_VIEW); "" when the app
     * was started without one. Used once, then cleared.
     */
    public static String sharedLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        Intent intent = new Intent(WelCome_act.this, MainActivity.class);
        // A null or empty link adds no extra, so MainActivity opens without one.
        if (sharedLink != null && !sharedLink.isEmpty()) {
            intent.putExtra("linkkk", sharedLink);
        }
        // Cleared so that a later pass through this screen does not hand on the same link again.
        sharedLink = null;
        startActivity(intent);
        // Finished so that Back from MainActivity does not come back here.
        finish();
    }
}
