/*
 * Counts the seconds spent waiting for the config by reposting itself on AdsKeyManager.handler
 * every second, updating AdsKeyManager's shared counter, and giving up at 120.
 */
package app.adsconfig;

import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CountdownTicker implements Runnable {
        @Override
        public void run() {
            // Gives up waiting for the config after 120 ticks
            if (AdsKeyManager.elapsedSeconds == 120) {
                // Starting from 0, the 121st run is the first to see 120, about 120 seconds after
                // the first run; this branch does not repost, so the loop ends here.
                Toast.makeText(
                                AdsKeyManager.activity,
                                "Not Get Data!",
                                Toast.LENGTH_SHORT)
                        .show();

                AdsKeyManager.analytics = FirebaseAnalytics.getInstance(AdsKeyManager.activity);
                Bundle bundle = new Bundle();
                AdsKeyManager.analytics.logEvent("GETADSKEY_120_TIMEOUT",bundle);

                AdsKeyManager.stopTimer();
            } else {
                // The count advances only while running is true, but the task reposts either way;
                // the loop also ends when the pending post is removed from the handler.
                if (AdsKeyManager.running) {
                    AdsKeyManager.elapsedSeconds++;
                }
                AdsKeyManager.handler.postDelayed(this, 1000L);
            }
        }
    }
