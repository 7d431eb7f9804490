// Stand-in for an internal type of Google Play services (not served here): a component that a
// ResultWrapper of type 7 holds; the app shows no member of it. Used only by the orphan file
// app/transition/ResultWrapper.java.
package com.google.android.gms.common.internal;

public interface GmsComponent {
}
