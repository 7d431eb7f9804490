package hash;

public final class HashCodes {

    private HashCodes() {
    }

    /**
     * One step of a hash over several fields: (hash + s.hashCode()) * multiplier.
     */
    public static int combine(String s, int hash, int multiplier) {
        return (hash + s.hashCode()) * multiplier;
    }
}
