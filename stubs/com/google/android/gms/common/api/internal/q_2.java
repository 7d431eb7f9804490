// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name com.google.android.gms.common.api.internal.q_2: an API client that combines two
// connections, guarded by the lock l: h is the saved connection state, i and j the connection
// results, k whether a suspension was reported to d, b the callbacks it forwards to. The static
// i(q_2) acts on the results; the stand-in never connects, so it does nothing. Used only by the
// orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import h7.k0_2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class q_2 {
    public final Lock l = new ReentrantLock();
    public Bundle h;
    public ConnectionResult i;
    public ConnectionResult j;
    public boolean k;
    public ConnectionCallbacks d;
    public k0_2 b;

    public static void i(q_2 client) {
    }

    public interface ConnectionCallbacks {
        void onConnectionSuspended(int cause);
    }
}
