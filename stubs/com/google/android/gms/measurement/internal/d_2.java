// Stand-in for an internal type of Google Analytics for Firebase measurement (not served here),
// kept under its obfuscated name com.google.android.gms.measurement.internal.d_2. Used only by
// the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.measurement.internal;

public interface d_2 {
}
