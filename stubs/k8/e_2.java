// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name k8.e_2: told that a task failed. Used only by the orphan file
// app/transition/ResultWrapper.java.
package k8;

public interface e_2 {
    void q(Exception exception);
}
