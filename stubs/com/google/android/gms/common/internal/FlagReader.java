// Stand-in for an internal type of Google Play services (not served here): reads a flag value.
// Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.common.internal;

public interface FlagReader {
    Object read();
}
