/*
 * Glide data rewinder for ByteBuffer input. The nested factory wraps each data object Glide hands
 * it as a ByteBuffer, and every decoder attempt calls rewindAndGet to read again from the start.
 */
package app.bytes;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Rewinder for ByteBuffer data. Each rewindAndGet resets the position to zero, so repeated decodes
 * read the whole buffer. The limit is left as it is.
 */
public class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer byteBuffer;

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    @Override
    public void cleanup() {}

    /**
     * The cast calls position through Buffer, so the call links on runtimes without ByteBuffer's
     * covariant override.
     */
    @Override
    public Object rewindAndGet() {
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }


    public static class ByteBufferRewinderFactory implements DataRewinder.Factory {

        @Override
        public DataRewinder build(Object data) {
            // The cast relies on Glide passing only data of getDataClass(), ByteBuffer. Any other
            // type throws ClassCastException.
            return new ByteBufferRewinder((ByteBuffer) data);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
