// Stand-in for an internal type of Google Analytics for Firebase measurement (not served here):
// the work that sets a user property. The stand-in sends nothing. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.measurement.internal;

public final class SetUserPropertyTask implements Runnable {
    public final MeasurementSdk sdk;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean set;

    public SetUserPropertyTask(MeasurementSdk sdk, String origin, String name, Object value, boolean set) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.set = set;
    }

    @Override
    public void run() {
    }
}
