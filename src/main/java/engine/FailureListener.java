/*
 * Notified with an AdError when something fails; may throw RemoteException.
 */
package engine;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;

public interface FailureListener {
    void onFailed(AdError error) throws RemoteException;
}
