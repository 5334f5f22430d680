/*
 * Declares the events a capture listener receives on top of CaptureReadyObserver: start of
 * capture, cropping points, frame feedback, ESF frame scores, detected corners with their
 * geometry, errors, timeouts, JPEG bytes per side and the final document image. prepareCapture is
 * declared to throw PackageManager.NameNotFoundException, so callers must catch it. The nested
 * check sorts feedback values into movement and non-movement.
 */
package com.dramevik.mscprovider

import android.content.pm.PackageManager

import com.dramevik.capture.document.api.model.Point
import com.dramevik.capture.document.wrapper.CaptureReadyObserver
import com.dramevik.common.capturesdk.core.utils.CroppingPoints

interface CaptureCallback : CaptureReadyObserver {
    fun onCaptureStarted()
    fun onCroppingPointsReady(croppingPoints: CroppingPoints?)
    fun onFrameFeedbackReceived(frameFeedbackInfo: FrameFeedbackInfo)
    fun onEsfFrameInfo(esfFrameInfo: EsfFrameInfo)
    fun onDocumentCornersDetected(documentCorners: DocumentCorners, location: Point, format: Point, resolution: Point, dpi: Point)

    @Throws(PackageManager.NameNotFoundException::class)
    fun prepareCapture()

    fun onError(message: String, type: Int)
    fun onFeedback(feedbackTypeInteger: CaptureFeedback2)
    fun onImageData(jpegImage: ByteArray, side: String)
    fun onTimeout()
    fun onDocumentImageReady(documentImage: MscDocumentImage)

    object MovementFeedbackChecks {
        // Every feedback value other than UNKNOWN, START_STILL and END_STILL counts as movement,
        // so a newly added enum value is treated as movement by default.
        fun isMovementFeedback(feedback: CaptureFeedback2): Boolean {
            return feedback != CaptureFeedback2.UNKNOWN &&
                    feedback != CaptureFeedback2.START_STILL &&
                    feedback != CaptureFeedback2.END_STILL
        }
    }
}
