/*
 * Two-state switch with integer codes: ON is 1 and OFF is 0.
 */
package com.dramevik.facecapturesdk;

public enum OnOffState {
    ON(1),
    OFF(0);

    private final int code;


    OnOffState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
