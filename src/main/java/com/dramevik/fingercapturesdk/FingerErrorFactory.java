/*
 * Builds MscError values for finger capture failures. Every error shares the BAD_CAPTURE type and
 * the INTERNAL_MSC_ERROR code, 21002; only the message differs. The static initializer creates
 * three fixed errors once, and getters return those same instances. fromMscCode instead makes a
 * new error on each call from a numeric MSC status.
 */
package com.dramevik.fingercapturesdk;

import com.dramevik.capture.finger.api.model.ErrorType;

public final class FingerErrorFactory {
    public static final FingerErrorFactory INSTANCE;
    private static final ErrorType captureErrorType;
    private static final MscError algorithmLoadError;
    private static final MscError previewInitError;
    private static final MscError wrongCallbackOrderError;

    static {
        INSTANCE = new FingerErrorFactory();
        // The three fixed errors below read captureErrorType, so it has to be assigned before they
        // are built.
        captureErrorType = ErrorType.BAD_CAPTURE;
        // Read once and shared by all three fixed errors.
        int value = FingerErrorCode.INTERNAL_MSC_ERROR.getValue();
        wrongCallbackOrderError = new MscError(captureErrorType, value, "Wrong calling callbacks order");
        previewInitError = new MscError(captureErrorType, value, "Msc preview initialization failed");
        algorithmLoadError = new MscError(captureErrorType, value, "Can not load any algorithm plugin. Check your dependency configuration");
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private FingerErrorFactory() {
    }

    public final MscError getWrongCallbackOrderError() {
        return wrongCallbackOrderError;
    }

    public final MscError getPreviewInitError() {
        return previewInitError;
    }

    public final MscError getAlgorithmLoadError() {
        return algorithmLoadError;
    }

    /**
     * Maps a status code to a message. -1000, -1001 and -1002 are tested first by the nested ifs,
     * and -1 through -19 go through the switch. Anything else, including -17, 0 and positive
     * values, becomes "Unknown error code" followed by the number; for example, 5 gives "Unknown
     * error code 5". The type and code never vary.
     */
    public final MscError fromMscCode(int mscCode) {
        String message;
        ErrorType errorType = captureErrorType;
        int value = FingerErrorCode.INTERNAL_MSC_ERROR.getValue();
        if (mscCode != -1000) {
            if (mscCode != -1001) {
                if (mscCode != -1002) {
                    // -17 shares the default branch, so it is reported as an unknown code that
                    // includes the number.
                    switch (mscCode) {
                        case -19:
                            message = "Parameter is not set in current scope";
                            break;
                        case -18:
                            message = "Parameter is not the right type";
                            break;
                        case -17:
                        default:
                            message = "Unknown error code " + mscCode;
                            break;
                        case -16:
                            message = "The API version is incompatible, your application must be recompiled";
                            break;
                        case -15:
                            message = "The operation is invalid";
                            break;
                        case -14:
                            message = "An unknown error occurred";
                            break;
                        case -13:
                            message = "The subprofile is not available";
                            break;
                        case -12:
                            message = "Profile not available";
                            break;
                        case -11:
                            message = "This functionality is not available, check you are using the correct library";
                            break;
                        case -10:
                            message = "Not a valid license";
                            break;
                        case -9:
                            message = "Not a valid handle";
                            break;
                        case -8:
                            message = "Parameter type mismatch";
                            break;
                        case -7:
                            message = "Parameter's name exceeds allocated size";
                            break;
                        case -6:
                            message = "Parameter not found";
                            break;
                        case -5:
                            message = "Internal Graph Init failed";
                            break;
                        case -4:
                            message = "Init failed";
                            break;
                        case -3:
                            message = "Memory allocation error";
                            break;
                        case -2:
                            message = "Parameters unknown";
                            break;
                        case -1:
                            message = "Parameters error : unsupported parameter ";
                            break;
                    }
                } else {
                    message = "No context set for preview texture mode";
                }
            } else {
                message = "External libs not found";
            }
        } else {
            message = "Function called did not success because of invalid state";
        }
        // A new MscError is built on each call, unlike the three getters, which return shared
        // instances.
        return new MscError(errorType, value, message);
    }
}
