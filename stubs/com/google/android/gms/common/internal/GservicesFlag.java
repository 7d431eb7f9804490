// Stand-in for an internal type of Google Play services (not served here): a flag named name;
// context is the context flags are read in. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.common.internal;

import android.content.Context;

public class GservicesFlag {
    public static Context context;
    public String name;
}
