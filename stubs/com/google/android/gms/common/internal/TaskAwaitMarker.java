// Stand-in for an internal type of Google Play services (not served here): the marker argument of
// the ResultWrapper constructor that makes the latch a task's outcome releases; it is not kept.
// Used only by the orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.common.internal;

public interface TaskAwaitMarker {
}
