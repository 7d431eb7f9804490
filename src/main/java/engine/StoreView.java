/*
 * Keeps a fixed reference to its Store, set once in the constructor.
 */
package engine;

/**
 * A view of one Store.
 */
public class StoreView {
    public final Store store;

    public StoreView(Store store) {
        this.store = store;
    }
}
