// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name com.google.android.gms.internal.ads.e3_2: n lists the names of the ad's views that take a
// click; the stand-in's list is empty. Used only by the orphan file app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public final class e3_2 {
    public static final e7_2<String> n = new o7_2<>(new Object[0], 0);

    private e3_2() {
    }
}
