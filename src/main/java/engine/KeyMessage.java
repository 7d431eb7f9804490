/*
 * A parsed key that can turn itself back into EncodedBytes.
 */
package engine;

/**
 * A parsed key.
 */
public interface KeyMessage {
    EncodedBytes toBytes();
}
