/*
 * Translates engine feedback values into the capture API's feedback enum, and any value not listed
 * falls through to OK.
 */
package com.dramevik.mscprovider

import com.dramevik.capture.document.api.model.CaptureFeedback

internal fun toCaptureFeedback(feedback: CaptureFeedback2): CaptureFeedback = when (feedback) {
    CaptureFeedback2.REFLECTION -> CaptureFeedback.GLARE
    CaptureFeedback2.TOO_FAR -> CaptureFeedback.DOCUMENT_TOO_FAR
    CaptureFeedback2.TOO_CLOSE -> CaptureFeedback.DOCUMENT_TOO_CLOSE
    CaptureFeedback2.LOW_LIGHT -> CaptureFeedback.LOW_LIGHT
    // Straightness, framing, shaking and movement problems all collapse into one camera-angle
    // result.
    CaptureFeedback2.HOLD_STRAIGHT,
    CaptureFeedback2.BAD_FRAMING,
    CaptureFeedback2.SHAKING,
    CaptureFeedback2.MOVEMENT -> CaptureFeedback.BAD_CAMERA_ANGLE
    CaptureFeedback2.BLUR -> CaptureFeedback.BLUR
    else -> CaptureFeedback.OK
}
