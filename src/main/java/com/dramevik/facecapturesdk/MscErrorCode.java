/*
 * Error kinds with numeric codes: timeout 11001, internal error 11002, unknown internal error
 * 11003.
 */
package com.dramevik.facecapturesdk;

public enum MscErrorCode {
    TIMEOUT(11001),
    INTERNAL_MSC_ERROR(11002),
    INTERNAL_UNKNOWN_ERROR(11003);

    private final int value;


    MscErrorCode(int value) {

        this.value = value;
    }

    public final int getCode() {
        return this.value;
    }
}
