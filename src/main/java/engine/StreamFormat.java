package engine;

/**
 * The format of a stream, as posted to an event listener.
 */
public interface StreamFormat {
}
