/*
 * The event decides which logger calls to make with the logger it is given.
 */
package engine;

/**
 * An event that is handed to a logger.
 */
public interface EventSink {
    void dispatch(EventLogger logger);
}
