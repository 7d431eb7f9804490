// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name h7.k0_2: the connection callbacks of an API client, j when connected (with the
// saved state), o when suspended. Used only by the orphan file app/transition/ResultWrapper.java.
package h7;

import android.os.Bundle;

public interface k0_2 {
    void j(Bundle connectionHint);

    void o(int cause, boolean closed);
}
