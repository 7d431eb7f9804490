package engine;

/**
 * A store that a StoreView reads.
 */
public class Store {
}
