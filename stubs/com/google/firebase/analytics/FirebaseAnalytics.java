// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (not served
// here). Events are recorded in memory and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    /** Every logged event, in order: the name and a copy of its parameters. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored, whereas Firebase uses it to set up measurement for the app.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
