/*
 * Captures a holder and a decoder name in final fields so they travel with the posted task.
 */
package engine;

import app.keys.TypedHolder;

/**
 * Posted by TypedHolder.postName with a decoder's name: the two-argument form for the render
 * events, the three-argument one for the output events. The listener types carry no callback for
 * it, so running it delivers nothing.
 */
public final class NameTask implements Runnable {
    public final TypedHolder holder;
    public final String name;

    public NameTask(TypedHolder holder, String name) {
        this.holder = holder;
        this.name = name;
    }

    /**
     * The third argument is ignored once it has chosen this overload, so both forms build
     * identical tasks.
     */
    public NameTask(TypedHolder holder, String name, Object outputEventsMarker) {
        this(holder, name);
    }

    @Override
    public void run() {
    }
}
