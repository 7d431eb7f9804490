// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): the value that an
// AdPayloadListener takes and an AdPayloadReceiver receives; the app shows no member of it. Used
// only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.internal.ads;

public interface AdPayload {
}
