// Stand-in for an internal type of the OneSignal SDK (not served here), kept under its obfuscated
// name sa.f_2: gives the language setting. Used only by the orphan file
// app/transition/ResultWrapper.java.
package sa;

public interface f_2 {
    String d();
}
