// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name t6.n_2. Used only by the orphan file app/transition/ResultWrapper.java.
package t6;

public interface n_2 {
}
