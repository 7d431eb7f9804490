/*
 * Holds a byte array that can grow, a read cursor and a data limit. Each read takes bytes at the
 * cursor and advances it, and reset or setLimit mark how much of the array is data.
 */
package util;

/**
 * A byte array read from the front, big-endian, with a read position and a limit on the bytes that
 * hold data.
 */
public final class ByteReader {

    public byte[] data;
    public int position;
    public int limit;

    /**
     * capacity sizes the array; limit says how many of its bytes hold data.
     */
    public ByteReader(int capacity, int limit) {
        this.data = new byte[capacity];
        this.limit = limit;
    }

    /**
     * Makes the first limit bytes the data and reads from the start again. The array grows when it
     * is smaller than limit; its old bytes are not kept then.
     */
    public void reset(int limit) {
        // Growing allocates exactly limit bytes; a smaller limit reuses the existing array.
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Makes the first limit bytes of the array the data, keeping the read position.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int count) {
        // Moves position without any bounds check.
        setPosition(position + count);
    }

    public int readInt() {
        // Most significant byte first: 01 02 03 04 reads as 0x01020304 = 16909060. Only the array
        // bounds stop a read, with ArrayIndexOutOfBoundsException; limit is not consulted.
        return (data[position++] & 255) << 24 | (data[position++] & 255) << 16 | (data[position++] & 255) << 8
                | (data[position++] & 255);
    }

    public long readUnsignedInt() {
        // The mask keeps the 32 bits as a non-negative long: FF FF FF FF gives 4294967295 instead
        // of -1.
        return readInt() & 0xFFFFFFFFL;
    }

    /**
     * Reads eight bytes as one value.
     */
    public long readUnsignedLong() {
        // Left-to-right evaluation makes the first four bytes the high half. A first word with its
        // top bit set makes the result negative, since a long cannot hold every 64-bit unsigned
        // value.
        return readUnsignedInt() << 32 | readUnsignedInt();
    }
}
