/*
 * Fixes the stream length at construction and leaves all reading to subclasses. peekFully copies
 * bytes into a caller's array and moves the peek position. advancePeekPosition takes a count and
 * the same allowEndOfInput flag. Both declare EOFException and InterruptedIOException.
 */
package extractor;

import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * Input that can be read ahead ("peeked") without consuming it.
 */
public abstract class PeekableInput {

    /**
     * The stream length in bytes, or -1 when it is unknown.
     */
    public final long length;

    protected PeekableInput(long length) {
        this.length = length;
    }

    /**
     * Fills target[offset, offset + count) with the next bytes after the peek position and moves
     * the peek position past them.
     */
    public abstract void peekFully(byte[] target, int offset, int count, boolean allowEndOfInput)
            throws EOFException, InterruptedIOException;

    public abstract long getPosition();

    public abstract void advancePeekPosition(int count, boolean allowEndOfInput)
            throws EOFException, InterruptedIOException;
}
