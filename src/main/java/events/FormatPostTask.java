/*
 * Keeps the holder and stream format it was posted with in final fields, so the task carries them
 * as they were at posting time.
 */
package events;

import app.keys.TypedHolder;

import engine.StreamFormat;

/**
 * Posted by TypedHolder.postFormat: the two-argument form for the render events, the
 * three-argument one for the output events. The listener types carry no callback for it, so
 * running it delivers nothing.
 */
public final class FormatPostTask implements Runnable {
    public final TypedHolder holder;
    public final StreamFormat format;

    public FormatPostTask(TypedHolder holder, StreamFormat format) {
        this.holder = holder;
        this.format = format;
    }

    /**
     * The marker only selects this overload and is not stored, so the result matches the
     * two-argument form.
     */
    public FormatPostTask(TypedHolder holder, StreamFormat format, Object outputEventsMarker) {
        this(holder, format);
    }

    @Override
    public void run() {
    }
}
