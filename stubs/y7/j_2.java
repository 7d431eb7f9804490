// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name y7.j_2: reads a flag value. Used only by the orphan file
// app/transition/ResultWrapper.java.
package y7;

public interface j_2 {
    Object t();
}
