/*
 * Two options, VERYHIGH_1 and VERYHIGH_2, whose codes are 1 and 2.
 */
package com.dramevik.facecapturesdk;

public enum VeryHighOption {
    VERYHIGH_1(1),
    VERYHIGH_2(2);

    private final int code;

    VeryHighOption(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
