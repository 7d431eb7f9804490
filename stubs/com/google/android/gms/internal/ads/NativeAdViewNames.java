// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): CLICK_VIEW_NAMES
// lists the names of the ad's views that take a click; the stand-in's list is empty. Used only by
// the orphan file app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public final class NativeAdViewNames {
    public static final ImmutableList<String> CLICK_VIEW_NAMES = new ArrayImmutableList<>(new Object[0], 0);

    private NativeAdViewNames() {
    }
}
