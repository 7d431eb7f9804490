// Stand-in for OneSignal's com.onesignal.OneSignal (not served here). Calls are recorded in memory;
// nothing registers for push or goes over the network.
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OneSignal {
    /** The calls made, in order, e.g. "setAppId:<id>". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static volatile String appId;

    private OneSignal() {
    }

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
        calls.add("setLogLevel:" + logCatLevel + "," + visualLogLevel);
    }

    /**
     * Drops the context, which OneSignal itself keeps and starts its SDK with.
     */
    public static void initWithContext(Context context) {
        calls.add("initWithContext");
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        calls.add("setAppId:" + newAppId);
    }
}
