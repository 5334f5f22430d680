package com.dramevik.fingercapturesdk;

/**
 * Codes run 21001 to 21003; FingerErrorFactory uses INTERNAL_MSC_ERROR for every error it builds.
 */
public enum FingerErrorCode {
    TIMEOUT(21001),
    INTERNAL_MSC_ERROR(21002),
    INTERNAL_UNKNOWN_ERROR(21003);

    private final int value;

    FingerErrorCode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
