// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name u7.xm: the remote video controller. Used only by the first commit's
// com/google/android/gms/ads/VideoController.java.
package u7;

import android.os.RemoteException;

public interface xm {
    void H3(vn callbacks) throws RemoteException;
}
