package engine;

/**
 * Listener for the output (audio) events that a TypedHolder posts.
 */
public interface OutputEventListener {
}
