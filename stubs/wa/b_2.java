// Stand-in for an internal type of the OneSignal SDK (not served here), kept under its obfuscated
// name wa.b_2: a bundle of values by key. Used only by the orphan file
// app/transition/ResultWrapper.java.
package wa;

public interface b_2 {
    void b(String key, String value);

    boolean c(String key, boolean defValue);

    Object e();

    void i(String key, Long value);

    Integer m(String key);

    Long n(String key);

    String p(String key);

    boolean u(String key);
}
