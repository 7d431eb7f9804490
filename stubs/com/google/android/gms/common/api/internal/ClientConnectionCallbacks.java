// Stand-in for an internal type of Google Play services (not served here): the connection
// callbacks of an API client, onConnected when connected (with the saved state),
// onConnectionSuspended when suspended. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public interface ClientConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause, boolean closed);
}
