// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name y7.e_2: a flag named c; h is the context flags are read in. Used only by the
// orphan file app/transition/ResultWrapper.java.
package y7;

import android.content.Context;

public class e_2 {
    public static Context h;
    public String c;
}
