// Stand-in for an internal type of Google Analytics for Firebase measurement (not served here): a
// component that a ResultWrapper of type 15 holds; the app shows no member of it. Used only by the
// orphan file app/transition/ResultWrapper.java.
package com.google.android.gms.measurement.internal;

public interface MeasurementComponent {
}
