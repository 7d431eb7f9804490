// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name com.google.android.gms.internal.ads.u0_2: a state g guarded by the lock a. Used only by the
// orphan file app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public final class u0_2 {
    public final Object a = new Object();
    public int g;
}
