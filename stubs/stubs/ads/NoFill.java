// Stand-in helper for the Google Mobile Ads SDK (AdMob) stand-ins in com.google.android.gms.ads:
// no ad ever fills. Every load is recorded here and answered, on the main looper, with a
// LoadAdError carrying the no-fill code 3.
package stubs.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NoFill {
    /** One entry per load: "<format>:<ad unit id>". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private NoFill() {
    }

    public static LoadAdError error() {
        // The domain is left undefined here, whereas a real AdMob no-fill error carries the domain
        // com.google.android.gms.ads.
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", LoadAdError.UNDEFINED_DOMAIN);
    }

    /** Records the load and posts the failure answer on the main looper. */
    public static void post(String format, String adUnitId, final Answer answer) {
        requests.add(format + ":" + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.fail(error());
            }
        });
    }

    public interface Answer {
        void fail(LoadAdError error);
    }
}
