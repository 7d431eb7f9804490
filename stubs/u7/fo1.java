// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name u7.fo1: takes a u7.io1. Used only by the orphan file
// app/transition/ResultWrapper.java.
package u7;

public interface fo1 {
    void h(io1 value);
}
