package app.engine;

/**
 * A loaded value with its class and size; recycle frees what it holds.
 */
public interface Resource<T> {
    void recycle();

    Class<T> getResourceClass();

    T get();

    int getSize();
}
