// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name k8.f_2: told that a task succeeded. Used only by the orphan file
// app/transition/ResultWrapper.java.
package k8;

public interface f_2 {
    void onSuccess(Object result);
}
