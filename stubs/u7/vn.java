// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name u7.vn: the wrapper that hands VideoLifecycleCallbacks to the remote controller.
// Used only by the first commit's com/google/android/gms/ads/VideoController.java.
package u7;

import com.google.android.gms.ads.VideoController;

public class vn {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public vn(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
