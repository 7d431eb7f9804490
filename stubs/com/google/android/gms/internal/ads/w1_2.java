// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name com.google.android.gms.internal.ads.w1_2: takes a u7.io1. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.internal.ads;

import u7.io1;

public interface w1_2 {
    void c(io1 value);
}
