// Stand-in for an internal type of Google Play services (not served here): an API client that
// combines two connections, guarded by lock: connectionHint is the saved connection state,
// firstResult and secondResult the two connections' results, suspensionReported whether a
// suspension was reported to suspensionCallbacks, callbacks the callbacks it forwards to. The
// static handleResults(client) acts on the results; the stand-in never connects, so it does
// nothing. Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CombinedApiClient {
    public final Lock lock = new ReentrantLock();
    public Bundle connectionHint;
    public ConnectionResult firstResult;
    public ConnectionResult secondResult;
    public boolean suspensionReported;
    public ConnectionCallbacks suspensionCallbacks;
    public ClientConnectionCallbacks callbacks;

    public static void handleResults(CombinedApiClient client) {
    }

    public interface ConnectionCallbacks {
        void onConnectionSuspended(int cause);
    }
}
