package com.dramevik.fingercapturesdk;

public final class FingerArrayUtils {
    public static final int[] SEQUENCE_VALUES = {1, 2, 3, 4, 5};

    // Turns a 1-based value into a 0-based index; 0 is not a valid value.
    public static final int decrementChecked(int i) {
        if (i == 0) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        return i - 1;
    }

    /**
     * Returns the first i values, e.g. 3 gives {1, 2, 3}; i above 5 or below 0 throws.
     */
    public static final int[] copyPrefix(int i) {
        int[] iArr = new int[i];
        System.arraycopy(SEQUENCE_VALUES, 0, iArr, 0, i);
        return iArr;
    }
}
