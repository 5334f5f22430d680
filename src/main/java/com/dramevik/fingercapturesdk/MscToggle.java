/*
 * Toggle with inverted codes: ENABLED is 0 and DISABLED is 1.
 */
package com.dramevik.fingercapturesdk;

public enum MscToggle {
    DISABLED(1),
    ENABLED(0);

    private final int code;

    MscToggle(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
