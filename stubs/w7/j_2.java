// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name w7.j_2: an app set ID client; a() asks for the ID. Used only by the orphan file
// app/transition/ResultWrapper.java.
package w7;

import k8.h_2;

public interface j_2 {
    h_2 a();
}
