/*
 * Holds one shared Error of type VERIFICATION with code DEVICE_VERIFICATION_FAILED (11201), built
 * once at class load and returned by its getter.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.ErrorType;

public final class VerificationErrors {
    private static final com.dramevik.capture.face.api.model.Error verificationError;

    static {
        com.dramevik.capture.face.api.model.Error error = new com.dramevik.capture.face.api.model.Error(ErrorType.VERIFICATION, CaptureErrorCode.DEVICE_VERIFICATION_FAILED.getValue(), "Verification signature failed");
        verificationError = error;
    }

    /**
     * Every call returns the same instance, so all callers share one object.
     */
    public static final com.dramevik.capture.face.api.model.Error getVerificationError() {
        return verificationError;
    }
}
