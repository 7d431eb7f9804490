// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name k8.c_2: told that a task was cancelled. Used only by the orphan file
// app/transition/ResultWrapper.java.
package k8;

public interface c_2 {
    void a();
}
