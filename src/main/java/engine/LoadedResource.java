package engine;

/**
 * A loaded value with its class and size; release frees what it holds.
 */
public interface LoadedResource {
    Class getResourceClass();

    Object get();

    int getSize();

    void release();
}
