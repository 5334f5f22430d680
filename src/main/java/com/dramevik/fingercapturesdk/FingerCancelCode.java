/*
 * A single cancel constant whose value is fixed at 21200 by its constructor.
 */
package com.dramevik.fingercapturesdk;

public enum FingerCancelCode {
    CANCEL;

    private final int value;

    FingerCancelCode() {
        this.value = 21200;
    }

    public final int getValue() {
        return this.value;
    }
}
