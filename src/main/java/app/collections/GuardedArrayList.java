/*
 * An ArrayList whose overridden mutators each call the subclass's checkMutable hook first and only
 * then delegate to ArrayList, so a hook that throws stops the change before any element is
 * touched. Subclasses supply the rule; this class keeps no state of its own.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedArrayList<E> extends ArrayList<E> {

    /**
     * The capacity only presizes the backing array; the list still starts empty, with size 0.
     */
    public GuardedArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Invoked before every change to the list's contents.
     */
    public abstract void checkMutable();

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public boolean add(E e) {
        checkMutable();
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        checkMutable();
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        checkMutable();
        return super.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        checkMutable();
        return super.addAll(index, c);
    }

    @Override
    public E remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object o) {
        checkMutable();
        return super.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        checkMutable();
        return super.removeAll(c);
    }

    /**
     * Widened from protected to public, so any caller can drop the half-open range after the hook
     * passes; for example (1, 3) removes indices 1 and 2.
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        checkMutable();
        return super.retainAll(c);
    }

    @Override
    public E set(int index, E element) {
        checkMutable();
        return super.set(index, element);
    }

}
