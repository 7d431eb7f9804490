// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): takes an
// AdPayload. Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.internal.ads;

public interface AdPayloadListener {
    void onPayload(AdPayload payload);
}
