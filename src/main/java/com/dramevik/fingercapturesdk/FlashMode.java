/*
 * Flash setting with int codes: OFF is 3 and ON is 2.
 */
package com.dramevik.fingercapturesdk;

public enum FlashMode {
    OFF(3),
    ON(2);

    private final int code;

    FlashMode(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
