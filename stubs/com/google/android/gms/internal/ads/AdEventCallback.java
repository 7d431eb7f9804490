// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): a callback that
// ResultWrapper implements; the app shows no member of it. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.internal.ads;

public interface AdEventCallback {
}
