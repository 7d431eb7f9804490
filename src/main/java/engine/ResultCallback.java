package engine;

/**
 * Callback that receives a named result.
 */
public interface ResultCallback {
}
