// Stand-in for a Google Mobile Ads SDK mediation callback without a public name (not served
// here): onLoadFailed reports a failed load. Used only by the orphan file
// app/keys/TypedHolder.java.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface LoadFailureCallback {
    void onLoadFailed(AdError error);
}
