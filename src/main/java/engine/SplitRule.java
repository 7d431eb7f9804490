package engine;

/**
 * Finds the separators that text splits at.
 */
public interface SplitRule {
    /**
     * The index of the first separator character at or after start, or -1 when there is none.
     */
    int indexIn(CharSequence text, int start);
}
