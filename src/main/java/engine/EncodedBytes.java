package engine;

/**
 * The serialized form of a key or key record.
 */
public interface EncodedBytes {
}
