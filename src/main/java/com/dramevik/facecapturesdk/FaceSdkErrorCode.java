/*
 * Numeric error codes in the 12000 range for connectivity and internal failures, read through
 * getValue.
 */
package com.dramevik.facecapturesdk;

public enum FaceSdkErrorCode {
    NO_INTERNET_CONNECTION(12000),
    CANNOT_CONNECT_TO_THE_SERVER(12001),
    INTERNAL_ERROR(12002);

    private final int value;

    FaceSdkErrorCode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
