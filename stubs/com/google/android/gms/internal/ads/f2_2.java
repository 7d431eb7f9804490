// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name com.google.android.gms.internal.ads.f2_2: v is a flag the SDK reads. Used only by the orphan
// file app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public final class f2_2 {
    public static int v;

    private f2_2() {
    }
}
