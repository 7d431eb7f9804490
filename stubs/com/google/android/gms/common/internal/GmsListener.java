// Stand-in for an internal type of Google Play services (not served here): a listener that a
// ResultWrapper of type 20 holds; the app shows no member of it. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.common.internal;

public interface GmsListener {
}
