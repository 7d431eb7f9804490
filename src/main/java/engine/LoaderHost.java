/*
 * A mutable slot for the ResultListener, null until something assigns it.
 */
package engine;

/**
 * Holds the listener that a load's result goes to.
 */
public class LoaderHost {
    public ResultListener listener;
}
