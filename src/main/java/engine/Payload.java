package engine;

/**
 * The value a pipeline step completes or fails with.
 */
public interface Payload {
}
