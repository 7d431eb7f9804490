// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name f7.b_2: a connection result; e is success, A() tells whether it is one. Used
// only by the orphan file app/transition/ResultWrapper.java.
package f7;

public final class b_2 {
    public static final b_2 e = new b_2(0);

    public final int code;

    public b_2(int code) {
        this.code = code;
    }

    public boolean A() {
        return code == 0;
    }
}
