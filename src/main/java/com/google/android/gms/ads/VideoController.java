package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import javax.annotation.concurrent.GuardedBy;

import u7.vn;
import u7.xm;

public final class VideoController {
    public final Object lock = new Object();
    @GuardedBy("lock")
    public xm b;
    @GuardedBy("lock")
    public VideoLifecycleCallbacks c;

    public final void a(xm remoteController) {
        synchronized (this.lock) {
            this.b = remoteController;
            VideoLifecycleCallbacks callbacks = this.c;
            // Registers the current callbacks with the new controller
            if (callbacks != null) {
                Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
                synchronized (this.lock) {
                    this.c = callbacks;
                    xm controller = this.b;
                    if (controller != null) {
                        try {
                            controller.H3(new vn(callbacks));
                        } catch (RemoteException unused) {
                        }
                    }
                }
            }
        }
    }

    public abstract static class VideoLifecycleCallbacks {
        public void a() {

        }

        public void b() {

        }

        public void c() {

        }
    }
}
