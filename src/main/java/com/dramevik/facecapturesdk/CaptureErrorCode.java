/*
 * Capture error reasons, each tied to a numeric value: user cancellation 11200, device
 * verification failure 11201.
 */
package com.dramevik.facecapturesdk;

public enum CaptureErrorCode {
    CANCELLED_BY_A_USER(11200),
    DEVICE_VERIFICATION_FAILED(11201);

    private final int value;

    CaptureErrorCode(int pErrorCode) {
        this.value = pErrorCode;
    }

    public final int getValue() {
        return this.value;
    }
}
