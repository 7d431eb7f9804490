// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): the wrapper that
// hands VideoLifecycleCallbacks to the remote controller. Used only by
// com/google/android/gms/ads/VideoController.java.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public class VideoLifecycleCallbacksWrapper {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public VideoLifecycleCallbacksWrapper(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
