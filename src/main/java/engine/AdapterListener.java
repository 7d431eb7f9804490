/*
 * Three forms of one failure report, from the full AdError down to a bare code; each may throw
 * RemoteException.
 */
package engine;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;

/**
 * Receives an adapter's load failure: the error, its code with the message, and the code alone.
 */
public interface AdapterListener {
    void reportError(AdError error) throws RemoteException;

    void reportCodeAndMessage(int code, String message) throws RemoteException;

    void reportCode(int code) throws RemoteException;
}
