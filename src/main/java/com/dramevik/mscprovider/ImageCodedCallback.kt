/*
 * Handles the engine's IMAGE_CODED event by reading analytics parameters from the engine wrapper
 * and passing the result to the capture callback. When a document part image is available, it
 * builds a document image with quality scores, location, level, a JPEG copy and an image-object
 * copy. When no image is available, it reads the eight region coordinates and reports them as
 * cropping points. That report is sent only when the coordinate check passes. Each event produces
 * at most one aggregator call.
 */
package com.dramevik.mscprovider

import com.dramevik.common.capturesdk.core.utils.CroppingPoints
import com.dramevik.common.capturesdk.core.utils.rawToJPEG
import com.dramevik.common.capturesdk.core.utils.toMorphoImage

class ImageCodedCallback(
    private val aggregator: CaptureCallback,
    private val mscEngineWrapper: MscEngineWrapper
) : CaptureEvent(CaptureEventType.IMAGE_CODED) {
    override fun Callback() {
        // Whether this raw image is null decides which of the two reports is built.
        val rawRT = mscEngineWrapper.getRTImageParameter(AnalyticsKey.DOCUMENT_PART_IMAGE.value())

        if (null != rawRT) {
            // -99999 stands for a value the engine did not report
            val sharpness = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_SHARPNESS.value()) ?: -99999
            val lighting = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_LIGHTING.value()) ?: -99999
            val integrity = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_INTEGRITY.value()) ?: -99999
            // Reflection is true only when the engine reports exactly 1; 0, any other value and a
            // missing value all give false.
            val reflection = when (mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_REFLECTION.value())) {
                1 -> true
                else -> false
            }
            // Missing mode and level codes reach the mappers as -99999 rather than null, so the
            // mappers decide what that value becomes.
            val codedMode = CodedModeMapper.map(mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_CODED_MODE.value()) ?: -99999)
            val docLevel = DocumentLevelMapper.map(mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_LEVEL.value()) ?: -99999)
            // Only codes 256, 257 and 258 name a location; a missing value (-99999) or any other
            // code becomes UNKNOWN.
            val docLocation = when (mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_LOCATION.value()) ?: -99999) {
                256 -> DocumentCorners.MRZ
                257 -> DocumentCorners.DATAPAGE
                258 -> DocumentCorners.PHOTO
                else -> DocumentCorners.UNKNOWN
            }

            // Any coded mode other than Complete marks the image as captured before the timeout,
            // including whatever the mapper returns for a missing mode.
            val capturedBeforeTimeout = codedMode != CodedMode.Complete

            val documentImage = MscDocumentImage(
                sharpness,
                integrity,
                reflection,
                lighting,
                docLocation,
                docLevel,
                rawRT.rawToJPEG(),
                rawRT.toMorphoImage(),
                capturedBeforeTimeout
            )

            aggregator.onDocumentImageReady(documentImage)
        } else {
            // Without an image, the four corner points are read as X/Y pairs, and any of them may
            // be missing.
            val X1 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_X1.value())
            val Y1 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_Y1.value())
            val X2 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_X2.value())
            val Y2 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_Y2.value())
            val X3 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_X3.value())
            val Y3 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_Y3.value())
            val X4 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_X4.value())
            val Y4 = mscEngineWrapper.getDoubleParameter(AnalyticsKey.DOCUMENT_REGION_Y4.value())

            // Cropping points are sent only when the check passes; otherwise this event reports
            // nothing to the aggregator.
            if (allNonNull(X1, Y1, X2, Y2, X3, Y3, X4, Y4)) {
                aggregator.onCroppingPointsReady(
                    CroppingPoints(
                        X1!!,
                        Y1!!,
                        X2!!,
                        Y2!!,
                        X3!!,
                        Y3!!,
                        X4!!,
                        Y4!!
                    )
                )
            }
        }
    }
}
