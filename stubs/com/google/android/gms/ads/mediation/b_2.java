// Stand-in for a Google Mobile Ads SDK mediation callback (not served here) under its obfuscated
// name com.google.android.gms.ads.mediation.b_2: j reports a failed load. Used only by the orphan
// file app/keys/TypedHolder.java.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface b_2 {
    void j(AdError error);
}
