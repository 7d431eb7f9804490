// Stand-in for an internal type of Google Play services (not served here): getString reads a
// Google services setting; without Play services there is none. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.common.internal;

import android.content.ContentResolver;

public final class Gservices {

    private Gservices() {
    }

    public static String getString(ContentResolver resolver, String key) {
        return null;
    }
}
