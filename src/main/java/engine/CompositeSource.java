/*
 * Only stores the three parts it is built from; nothing in this type reads from them.
 */
package engine;

/**
 * A source that gives the first length bytes from prefix, then continues with upstream.
 */
public class CompositeSource implements Source {
    public final BytesSource prefix;
    public final int length;
    public final Source upstream;

    public CompositeSource(BytesSource prefix, int length, Source upstream) {
        this.prefix = prefix;
        this.length = length;
        this.upstream = upstream;
    }
}
