package engine;

/**
 * Decoder counters that the dispatch tasks hand on.
 */
public interface Counters {
}
