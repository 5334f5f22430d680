package com.dramevik.fingercapturesdk;

import com.dramevik.capture.finger.api.model.ErrorType;

/**
 * Every error built here has type BAD_CAPTURE and code 21002 (INTERNAL_MSC_ERROR); only the
 * message differs.
 */
public final class FingerErrorFactory {
    public static final FingerErrorFactory INSTANCE;
    private static final ErrorType captureErrorType;
    private static final MscError algorithmLoadError;
    private static final MscError previewInitError;
    private static final MscError wrongCallbackOrderError;

    static {
        // captureErrorType must be assigned before the MscError instances below, which read it.
        FingerErrorFactory fingerErrorFactory = new FingerErrorFactory();
        INSTANCE = fingerErrorFactory;
        captureErrorType = ErrorType.BAD_CAPTURE;
        int value = FingerErrorCode.INTERNAL_MSC_ERROR.getValue();
        wrongCallbackOrderError = new MscError(captureErrorType, value, "Wrong calling callbacks order");
        previewInitError = new MscError(captureErrorType, value, "Msc preview initialization failed");
        algorithmLoadError = new MscError(captureErrorType, value, "Can not load any algorithm plugin. Check your dependency configuration");
    }

    private FingerErrorFactory() {
    }

    /**
     * The fixed errors are single shared instances, while fromMscCode builds a new MscError on
     * every call.
     */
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
     * Turns an MSC status code into an error message, e.g. -3 gives "Memory allocation error" and
     * 5 gives "Unknown error code 5".
     */
    public final MscError fromMscCode(int i) {
        String str;
        ErrorType errorType = captureErrorType;
        int value = FingerErrorCode.INTERNAL_MSC_ERROR.getValue();
        // The codes -1000, -1001 and -1002 lie outside the switch range, so they are tested first.
        if (i != -1000) {
            if (i != -1001) {
                if (i != -1002) {
                    switch (i) {
                        case -19:
                            str = "Parameter is not set in current scope";
                            break;
                        case -18:
                            str = "Parameter is not the right type";
                            break;
                        // -17 has no message of its own and falls through to the unknown-code
                        // text.
                        case -17:
                        default:
                            str = "Unknown error code " + i;
                            break;
                        case -16:
                            str = "The API version is incompatible, your application must be recompiled";
                            break;
                        case -15:
                            str = "The operation is invalid";
                            break;
                        case -14:
                            str = "An unknown error occurred";
                            break;
                        case -13:
                            str = "The subprofile is not available";
                            break;
                        case -12:
                            str = "Profile not available";
                            break;
                        case -11:
                            str = "This functionality is not available, check you are using the correct library";
                            break;
                        case -10:
                            str = "Not a valid license";
                            break;
                        case -9:
                            str = "Not a valid handle";
                            break;
                        case -8:
                            str = "Parameter type mismatch";
                            break;
                        case -7:
                            str = "Parameter's name exceeds allocated size";
                            break;
                        case -6:
                            str = "Parameter not found";
                            break;
                        case -5:
                            str = "Internal Graph Init failed";
                            break;
                        case -4:
                            str = "Init failed";
                            break;
                        case -3:
                            str = "Memory allocation error";
                            break;
                        case -2:
                            str = "Parameters unknown";
                            break;
                        case -1:
                            str = "Parameters error : unsupported parameter ";
                            break;
                    }
                } else {
                    str = "No context set for preview texture mode";
                }
            } else {
                str = "External libs not found";
            }
        } else {
            str = "Function called did not success because of invalid state";
        }
        return new MscError(errorType, value, str);
    }
}
