// Stand-in for an internal type of Google Play services (not served here), kept under its
// obfuscated name h7.h_2: told the result of a failed connection. Used only by the orphan file
// app/transition/ResultWrapper.java.
package h7;

import com.google.android.gms.common.ConnectionResult;

public interface h_2 {
    void s(ConnectionResult result);
}
