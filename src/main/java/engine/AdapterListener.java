package engine;

import android.os.RemoteException;

import m6.a_2;

/**
 * Receives an adapter's load failure: the error, its code with the message, and the code alone.
 */
public interface AdapterListener {
    void reportError(a_2 error) throws RemoteException;

    void reportCodeAndMessage(int code, String message) throws RemoteException;

    void reportCode(int code) throws RemoteException;
}
