/*
 * Keeps the given array by reference; the constructor does not copy it.
 */
package engine;

/**
 * A source that gives the bytes it holds.
 */
public class BytesSource implements Source {
    public final byte[] data;

    public BytesSource(byte[] data) {
        this.data = data;
    }
}
