// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): receives an
// AdPayload. Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.internal.ads;

public interface AdPayloadReceiver {
    void receive(AdPayload payload);
}
