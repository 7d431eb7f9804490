// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name f7.i_2: a gives the Play services package's context, null when it is not
// installed, as here. Used only by the orphan file app/transition/ResultWrapper.java.
package f7;

import android.content.Context;

public final class i_2 {

    private i_2() {
    }

    public static Context a(Context context) {
        return null;
    }
}
