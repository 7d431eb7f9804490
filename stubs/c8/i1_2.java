// Stand-in for an internal type of Google Analytics for Firebase measurement (not served here),
// kept under its obfuscated name c8.i1_2: the work that sets a user property. The stand-in sends
// nothing. Used only by the orphan file app/transition/ResultWrapper.java.
package c8;

public final class i1_2 implements Runnable {
    public final o1_2 sdk;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean set;

    public i1_2(o1_2 sdk, String origin, String name, Object value, boolean set) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.set = set;
    }

    @Override
    public void run() {
    }
}
