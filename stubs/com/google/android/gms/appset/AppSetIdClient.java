// Stand-in for Google Play services' com.google.android.gms.appset.AppSetIdClient
// (play-services-appset is served, but it needs play-services-base for this one interface).
// Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}
