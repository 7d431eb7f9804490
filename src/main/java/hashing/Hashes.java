package hashing;

public final class Hashes {

    private Hashes() {
    }

    /**
     * One step of a hash over several fields: (hash + s.hashCode()) * multiplier.
     */
    public static int combine(String s, int hash, int multiplier) {
        return (hash + s.hashCode()) * multiplier;
    }
}
