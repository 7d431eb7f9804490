// Stand-in for an internal type of Google Analytics for Firebase measurement (not served here):
// logs events (logEvent; the app shows nothing of its two flags) and runs its work on executor.
// The stand-in runs work at once and sends nothing. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.concurrent.Executor;

public class MeasurementSdk {
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    public void logEvent(String origin, String name, Bundle params, boolean firstFlag, boolean secondFlag, Long timestamp) {
    }
}
