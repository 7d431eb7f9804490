/*
 * Floor and ceiling searches over a long array sorted in ascending order, built on
 * Arrays.binarySearch.
 */
package util;

import java.util.Arrays;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Index of the last element below value, or of the first one equal to it when inclusive. -1
     * when there is none, or 0 when stayInBounds.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            // A miss returns -(insertion point) - 1, and this turns it into insertion point - 1.
            // For [10, 20, 30] and 25, binarySearch gives -3, so index is 1.
            index = -(index + 2);
        } else {
            // binarySearch may land on any of several equal elements, so this walks left past all
            // of them. For [10, 20, 20, 30] and 20 it stops at 0, and inclusive then gives 1.
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /**
     * Index of the first element above value, or of the last one equal to it when inclusive.
     * array.length when there is none, or the last index when stayInBounds.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            // ~index is the insertion point, the first element above value.
            index = ~index;
        } else {
            // Walks right past every equal element. For [10, 20, 20, 30] and 20 it stops at 3, and
            // inclusive then gives 2.
            while (++index < array.length && array[index] == value) {
            }
            if (inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.min(array.length - 1, index) : index;
    }
}
