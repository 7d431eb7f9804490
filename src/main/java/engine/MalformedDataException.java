/*
 * Checked exception carrying only a message; KeyFactory.parseKey declares it.
 */
package engine;

/**
 * Serialized data could not be parsed.
 */
public class MalformedDataException extends Exception {
    public MalformedDataException(String message) {
        super(message);
    }
}
