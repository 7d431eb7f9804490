// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name g7.a_2: an API call failed with the status a, whose code is b. Used only by the
// orphan file app/transition/ResultWrapper.java.
package g7;

public class a_2 extends Exception {
    public final Status a;

    public a_2(Status a) {
        this.a = a;
    }

    public static final class Status {
        public final int b;

        public Status(int b) {
            this.b = b;
        }
    }
}
