/*
 * Example: combine("a", 1, 31) is (1 + 97) * 31 = 3038; int overflow wraps without error.
 */
package hash;

public final class HashCodes {

    private HashCodes() {
    }

    /**
     * One step of a hash over several fields: (hash + text.hashCode()) * multiplier.
     */
    public static int combine(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }
}
