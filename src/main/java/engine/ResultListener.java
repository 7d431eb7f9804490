/*
 * Receives the AdLoadResult of a finished ad load.
 */
package engine;

import com.google.android.gms.internal.ads.AdLoadResult;

public interface ResultListener {
    void onResult(AdLoadResult result);
}
