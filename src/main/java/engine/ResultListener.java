package engine;

import com.google.android.gms.internal.ads.m0_2;

public interface ResultListener {
    void onResult(m0_2 result);
}
