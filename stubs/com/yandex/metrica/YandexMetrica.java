// Stand-in for AppMetrica's com.yandex.metrica.YandexMetrica (not served here). Calls are recorded
// in memory and sent nowhere.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YandexMetrica {
    /** Names of the reported events, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public static volatile YandexMetricaConfig activeConfig;
    public static volatile boolean activityAutoTracking;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        activeConfig = config;
    }

    /**
     * Only sets the flag; AppMetrica uses the application to track its activities.
     */
    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    public static void reportEvent(String eventName) {
        events.add(eventName);
    }
}
