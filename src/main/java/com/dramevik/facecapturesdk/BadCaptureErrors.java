/*
 * Builds MscError values of type BAD_CAPTURE, all carrying the INTERNAL_MSC_ERROR code. Four fixed
 * errors are created once in the static block and handed out as shared instances by their getters.
 * createErrorForCode instead builds a fresh error whose message is chosen from the numeric code it
 * is given. The class is used through its INSTANCE singleton.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.ErrorType;

public final class BadCaptureErrors {
    /**
     * Shared by every error this class builds, including those from createErrorForCode.
     */
    private static final ErrorType errorType;
    public static final BadCaptureErrors INSTANCE;
    private static final MscError callbackOrderError;
    private static final MscError metadataError;
    private static final MscError pluginLoadError;
    private static final MscError previewInitError;

    static {
        INSTANCE = new BadCaptureErrors();
        errorType = ErrorType.BAD_CAPTURE;
        callbackOrderError = new MscError(errorType, MscErrorCode.INTERNAL_MSC_ERROR.getCode(), "Wrong calling callbacks order");
        previewInitError = new MscError(errorType, MscErrorCode.INTERNAL_MSC_ERROR.getCode(), "Msc preview initialization Failed");
        pluginLoadError = new MscError(errorType, MscErrorCode.INTERNAL_MSC_ERROR.getCode(), "Can not load any algorithm plugin. Check your dependency configuration");
        metadataError = new MscError(errorType, MscErrorCode.INTERNAL_MSC_ERROR.getCode(), "Missing metadata");
    }

    private BadCaptureErrors() {
    }

    /**
     * The input code selects only the message: the returned error always has type BAD_CAPTURE and
     * code INTERNAL_MSC_ERROR, and a new object is built on each call.
     */
    public final MscError createErrorForCode(int pErrorCode) {
        ErrorType errorType2 = errorType;
        int code = MscErrorCode.INTERNAL_MSC_ERROR.getCode();
        String error = "";
        // Codes -1002 to -1000 are matched here; every other code falls through to the nested
        // switch below.
        switch (pErrorCode) {
            case -1002:
                error = "No context set for preview texture mode";
                break;
            case -1001:
                error = "External libs not found";
                break;
            case -1000:
                error = "Function called did not success because of invalid state";
                break;
            default:
                // Handles -19 to -1, but -17 has no case, so it and any code outside both ranges,
                // such as 0, reach the default.
                switch (pErrorCode) {
                    case -19:
                        error = "Parameter is not set in current scope";
                        break;
                    case -18:
                        error = "Parameter is not the right type";
                        break;
                    case -16:
                        error = "The API version is incompatible, your application must be recompiled";
                        break;
                    case -15:
                        error = "The operation is invalid";
                        break;
                    case -14:
                        error = "An unknown error occurred";
                        break;
                    case -13:
                        error = "The subprofile is not available";
                        break;
                    case -12:
                        error = "Profile not available";
                        break;
                    case -11:
                        error = "This functionality is not available, check you are using the correct library";
                        break;
                    case -10:
                        error = "Not a valid license";
                        break;
                    case -9:
                        error = "Not a valid handle";
                        break;
                    case -8:
                        error = "Parameter type mismatch";
                        break;
                    case -7:
                        error = "Parameter's name exceeds allocated size";
                        break;
                    case -6:
                        error = "Parameter not found";
                        break;
                    case -5:
                        error = "Internal Graph Init failed";
                        break;
                    case -4:
                        error = "Init failed";
                        break;
                    case -3:
                        error = "Memory allocation error";
                        break;
                    case -2:
                        error = "Parameters unknown";
                        break;
                    case -1:
                        error = "Parameters error : unsupported parameter ";
                        break;
                    default:
                        // Example: pErrorCode 5 gives the message "Unknown error code 5".
                        error = "Unknown error code " + pErrorCode;
                        break;
                }
        }
        return new MscError(errorType2, code, error);
    }

    public final MscError getCallbackOrderError() {
        return callbackOrderError;
    }

    public final MscError getMetadataError() {
        return metadataError;
    }

    public final MscError getPluginLoadError() {
        return pluginLoadError;
    }

    public final MscError getPreviewInitError() {
        return previewInitError;
    }
}
