/*
 * Holds two shared CaptureError instances of type CANCELED, built once at class load: one for user
 * cancellation and one for timeout.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.ErrorType;

public final class CaptureErrors2 {
    private static final CaptureError cancelledError;
    private static final CaptureError timeoutError;

    static {
        cancelledError = new CaptureError(ErrorType.CANCELED, CaptureErrorCode.CANCELLED_BY_A_USER.getValue(), "Capture cancelled by user");
        // Unlike the cancellation error, its numeric code comes from MscErrorCode.TIMEOUT (11001),
        // not from CaptureErrorCode.
        timeoutError = new CaptureError(ErrorType.CANCELED, MscErrorCode.TIMEOUT.getCode(), "Capture completed with timeout");
    }

    public static final CaptureError getCancelledError() {
        return cancelledError;
    }

    public static final CaptureError getTimeoutError() {
        return timeoutError;
    }
}
