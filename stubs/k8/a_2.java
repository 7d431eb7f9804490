// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name k8.a_2: a continuation that turns a finished task into the next result. Used
// only by the orphan file app/transition/ResultWrapper.java.
package k8;

public interface a_2 {
    Object r(h_2 task);
}
