/*
 * A Glide Resource that wraps a byte array, so that raw bytes can pass through Glide's resource
 * pipeline like any decoded result.
 */
package app.bytes;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

/**
 * Holds the given array without copying it. The reported size is the array length, and recycle has
 * nothing to free.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array fails here with NullPointerException, not later in get or getSize.
        Objects.requireNonNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public void recycle() { }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

}
