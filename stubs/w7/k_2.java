// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name w7.k_2: the app set ID client whose fallback is b. Used only by the orphan file
// app/transition/ResultWrapper.java.
package w7;

public class k_2 {
    public j_2 b;
}
