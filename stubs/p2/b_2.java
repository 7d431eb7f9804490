// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name p2.b_2. Used only by the orphan file app/transition/ResultWrapper.java.
package p2;

public interface b_2 {
}
