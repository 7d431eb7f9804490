// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): a state value
// guarded by lock. Used only by the orphan file app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public final class GuardedState {
    public final Object lock = new Object();
    public int value;
}
