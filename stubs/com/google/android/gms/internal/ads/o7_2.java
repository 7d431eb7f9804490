// Stand-in for an internal type of the Google Mobile Ads SDK (not served here), kept under its
// obfuscated name com.google.android.gms.internal.ads.o7_2: an e7_2 backed by an array, d being its size.
// Used only by the orphan file app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public final class o7_2<E> extends e7_2<E> {
    public final Object[] items;
    public final int d;

    public o7_2(Object[] items, int d) {
        this.items = items;
        this.d = d;
    }

    public E get(int index) {
        return (E) items[index];
    }
}
