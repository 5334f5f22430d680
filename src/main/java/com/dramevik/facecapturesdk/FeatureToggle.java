/*
 * On and off switch with integer codes: ON is 2 and OFF is 3.
 */
package com.dramevik.facecapturesdk;

public enum FeatureToggle {
    OFF(3),
    ON(2);

    private final int code;


    FeatureToggle(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
