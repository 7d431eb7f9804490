/*
 * Keeps the holder and counters it was posted with in final fields, so the task carries them as
 * they were at posting time.
 */
package events;

import app.keys.TypedHolder;

import engine.Counters;

/**
 * Posted by TypedHolder.postCounters: the two-argument form for the render events, the
 * three-argument one for the output events. The listener types carry no callback for it, so
 * running it delivers nothing.
 */
public final class CountersPostTask implements Runnable {
    public final TypedHolder holder;
    public final Counters counters;

    public CountersPostTask(TypedHolder holder, Counters counters) {
        this.holder = holder;
        this.counters = counters;
    }

    /**
     * The marker is dropped once it picks this overload, so the three-argument task is field for
     * field the same as the two-argument one.
     */
    public CountersPostTask(TypedHolder holder, Counters counters, Object outputEventsMarker) {
        this(holder, counters);
    }

    @Override
    public void run() {
    }
}
