// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): the remote video
// controller; setCallbacks hands it the video lifecycle callbacks. Used only by
// com/google/android/gms/ads/VideoController.java.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface RemoteVideoController {
    void setCallbacks(VideoLifecycleCallbacksWrapper callbacks) throws RemoteException;
}
