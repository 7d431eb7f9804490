// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name k8.k_2: d makes a task that has failed with the given exception. Used only by
// the orphan file app/transition/ResultWrapper.java.
package k8;

public final class k_2 {

    private k_2() {
    }

    public static h_2 d(final Exception exception) {
        return new h_2() {
            @Override
            public boolean m() {
                return false;
            }

            @Override
            public boolean k() {
                return false;
            }

            @Override
            public Exception h() {
                return exception;
            }
        };
    }
}
