/*
 * Holds a remote video controller and lifecycle callbacks under one shared lock and keeps them
 * linked: when a controller is set, any callbacks already stored are registered on it through a
 * wrapper.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.RemoteVideoController;
import com.google.android.gms.internal.ads.VideoLifecycleCallbacksWrapper;

import javax.annotation.concurrent.GuardedBy;

public final class VideoController {
    /**
     * Guards both fields below; setRemoteController holds it across the whole store-and-register
     * step.
     */
    public final Object lock = new Object();
    @GuardedBy("lock")
    public RemoteVideoController remoteController;
    @GuardedBy("lock")
    public VideoLifecycleCallbacks videoLifecycleCallbacks;

    public final void setRemoteController(RemoteVideoController remoteController) {
        synchronized (this.lock) {
            this.remoteController = remoteController;
            VideoLifecycleCallbacks callbacks = this.videoLifecycleCallbacks;
            // Registers the current callbacks with the new controller
            if (callbacks != null) {
                Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
                // Java monitors are reentrant, so taking the same lock again here does not block.
                synchronized (this.lock) {
                    this.videoLifecycleCallbacks = callbacks;
                    RemoteVideoController controller = this.remoteController;
                    if (controller != null) {
                        // A RemoteException is caught and ignored, so the new controller stays
                        // stored even if registering the callbacks fails.
                        try {
                            controller.setCallbacks(new VideoLifecycleCallbacksWrapper(callbacks));
                        } catch (RemoteException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Every hook does nothing by default, so subclasses override only the ones they need.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void a() {

        }

        public void b() {

        }

        public void c() {

        }
    }
}
