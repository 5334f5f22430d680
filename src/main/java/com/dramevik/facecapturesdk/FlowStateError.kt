/*
 * Turns a flow state that blocks an operation into the Error reported to callers.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.ErrorType

/**
 * Every state but CANCELED maps to the UNKNOWN type with the internal error code, while CANCELED
 * maps to the CANCELED type with the user-cancelled code.
 */
internal fun FaceCaptureState.toError(): Error = when (this) {
    FaceCaptureState.NOT_INITIALIZED -> Error(ErrorType.UNKNOWN, FaceSdkErrorCode.INTERNAL_ERROR.value, "Flow is not initialized")
    FaceCaptureState.STARTED -> Error(ErrorType.UNKNOWN, FaceSdkErrorCode.INTERNAL_ERROR.value, "Can not start already stated flow")
    FaceCaptureState.COMPLETED -> Error(ErrorType.UNKNOWN, FaceSdkErrorCode.INTERNAL_ERROR.value, "Flow is completed")
    FaceCaptureState.CANCELED -> Error(ErrorType.CANCELED, CaptureErrorCode.CANCELLED_BY_A_USER.value, "Flow is cancelled")
}
