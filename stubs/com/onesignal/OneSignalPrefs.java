// Stand-in for an internal type of the OneSignal SDK (not served here): the SDK's preferences;
// PREFS_NAME names its preference file, getString reads a string. The stand-in stores nothing, so
// getString gives the default. Used only by the orphan file app/transition/ResultWrapper.java.
package com.onesignal;

public final class OneSignalPrefs {
    public static final String PREFS_NAME = "OneSignal";

    private OneSignalPrefs() {
    }

    public static String getString(String prefsName, String key, String defValue) {
        return defValue;
    }
}
