/*
 * One application type whose code is fixed at 4 by its constructor.
 */
package com.dramevik.fingercapturesdk;

public enum MscAppType {
    MSC_APP_FINGERPRINT;

    private final int code;

    MscAppType() {
        this.code = 4;
    }

    public final int getCode() {
        return this.code;
    }
}
