// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name y7.v4_2: b reads a Google services setting; without Play services there is
// none. Used only by the orphan file app/transition/ResultWrapper.java.
package y7;

import android.content.ContentResolver;

public final class v4_2 {

    private v4_2() {
    }

    public static String b(ContentResolver resolver, String key) {
        return null;
    }
}
