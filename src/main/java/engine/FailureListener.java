package engine;

import android.os.RemoteException;

import m6.a_2;

public interface FailureListener {
    void onFailed(a_2 error) throws RemoteException;
}
