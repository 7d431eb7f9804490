// Stand-in for an internal type of Google Play services (not served here): told the result of a
// failed connection. Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureCallback {
    void onConnectionFailed(ConnectionResult result);
}
