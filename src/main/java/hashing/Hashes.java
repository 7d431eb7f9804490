/*
 * Folds text into a running hash; null text throws NullPointerException, and int overflow wraps.
 */
package hashing;

public final class Hashes {

    private Hashes() {
    }

    /**
     * One step of a hash over several fields: (hash + text.hashCode()) * multiplier.
     */
    public static int combine(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }
}
