/*
 * Captures the holder and counters in final fields when constructed, so the task carries the
 * values as they were when it was posted.
 */
package dispatch;

import app.keys.TypedHolder;

import engine.Counters;

/**
 * Posted by TypedHolder.postFinalCounters. The listener types carry no callback for it, so running
 * it delivers nothing.
 */
public final class CountersFinalTask implements Runnable {
    public final TypedHolder holder;
    public final Counters counters;

    public CountersFinalTask(TypedHolder holder, Counters counters) {
        this.holder = holder;
        this.counters = counters;
    }

    @Override
    public void run() {
    }
}
