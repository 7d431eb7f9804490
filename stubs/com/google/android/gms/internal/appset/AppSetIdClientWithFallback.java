// Stand-in for an internal type of Google Play services' app set ID library (play-services-appset,
// which needs play-services-base, not taken here): the app set ID client whose fallback client is
// fallback. Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.internal.appset;

import com.google.android.gms.appset.AppSetIdClient;

public class AppSetIdClientWithFallback {
    public AppSetIdClient fallback;
}
