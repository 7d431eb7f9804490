// Stand-in for an internal type of Google Analytics for Firebase measurement (not served here),
// kept under its obfuscated name g8.q4_2. Used only by the orphan file
// app/transition/ResultWrapper.java.
package g8;

public interface q4_2 {
}
