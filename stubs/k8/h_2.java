// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name k8.h_2: a task; m() and k() are false for a task that failed, h() gives its
// exception. Used only by the orphan file app/transition/ResultWrapper.java.
package k8;

public interface h_2 {
    boolean m();

    boolean k();

    Exception h();
}
