/*
 * Routes lifecycle events to SplashOpenAds: only ON_START reaches it, as onMoveToForeground; onAny
 * calls and all other events do nothing.
 */
package com.renrano.hdvideo.downloader;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
  public final SplashOpenAds target;

  public SplashOpenAds_LifecycleAdapter(SplashOpenAds target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With a logger, approveCall decides whether the call runs, so a repeat can be skipped;
      // without one it always runs.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        target.onMoveToForeground();
      }
    }
  }
}
