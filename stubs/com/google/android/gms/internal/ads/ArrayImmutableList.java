// Stand-in for an internal type of the Google Mobile Ads SDK (not served here): an ImmutableList
// backed by an array, size being its size. Used only by the orphan file
// app/keys/TypedHolder.java.
package com.google.android.gms.internal.ads;

public final class ArrayImmutableList<E> extends ImmutableList<E> {
    public final Object[] items;
    public final int size;

    public ArrayImmutableList(Object[] items, int size) {
        this.items = items;
        this.size = size;
    }

    public E get(int index) {
        return (E) items[index];
    }
}
