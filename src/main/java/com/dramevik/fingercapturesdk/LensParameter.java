/*
 * Lens parameter keys with consecutive int codes from 204821 to 204823 for position, minimum and
 * maximum.
 */
package com.dramevik.fingercapturesdk;

public enum LensParameter {
    LENS_POSITION(204821),
    LENS_MIN(204822),
    LENS_MAX(204823);

    private final int code;

    LensParameter(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
