package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkipInputStream extends FilterInputStream {
    /**
     * Constructs a new {@code FilterInputStream} with the specified input stream
     * as source.
     * <p>
     * <p><strong>Warning:</strong> passing a null source creates an invalid
     * {@code FilterInputStream}, that fails on every method that is not
     * overridden. Subclasses should check for null in their constructors.
     *
     * @param in the input stream to filter reads on.
     */
    public SkipInputStream(InputStream in) {
        super(in);
    }

    /**
     * Keeps skipping until n bytes are gone or the stream ends, and returns the count actually
     * skipped. An n of zero or less skips nothing.
     */
    @Override
    public long skip(long n) throws IOException {
        long skipped = 0L;
        while (skipped < n) {
            long count = in.skip(n-skipped);
            if (count == 0L) {
                // a skip of zero may be a stall: read one byte to tell it from the end of the stream
                if (read() < 0) break;
                // The byte just read counts as one skipped.
                count = 1L;
            }
            skipped += count;
        }
        return skipped;
    }


}
