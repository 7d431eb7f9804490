// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): an immutable list.
// Used only by the orphan file app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public abstract class ImmutableList<E> {
}
