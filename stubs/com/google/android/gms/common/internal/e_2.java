// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name com.google.android.gms.common.internal.e_2. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.common.internal;

public interface e_2 {
}
