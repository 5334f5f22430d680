/*
 * Handles the engine's document coded event. It reads quality metrics, coded mode, document level
 * and the raw image from the engine wrapper. It forwards any ESF analytics JSON as frame feedback
 * and then hands a document image to the aggregator. Missing integer parameters fall back to
 * -99999, and a missing reflection value falls back to false. A missing image skips the image
 * callback, but feedback can still be sent.
 */
package com.dramevik.mscprovider

import com.google.gson.Gson
import com.dramevik.common.capturesdk.core.utils.rawToJPEG
import com.dramevik.common.capturesdk.core.utils.toMorphoImage

internal class DocumentCodedCallback(private val aggregator: CaptureCallback, private val mscEngineWrapper: MscEngineWrapper): CaptureEvent(CodedEventType.DOC_CODED) {
    override fun Callback() {
        val sharpness = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_SHARPNESS.key) ?: -99999
        val lighting = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_LIGHTING.key)  ?: -99999
        val integrity = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_INTEGRITY.key) ?: -99999
        // True only when the engine reports exactly 1; null or any other value gives false.
        val reflection = (mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_QUALITY_REFLECTION.key) ?: 0) == 1

        val codedModeValue = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_CODED_MODE.key) ?: -99999
        val documentLevelValue = mscEngineWrapper.getIntParameter(AnalyticsKey.DOCUMENT_LEVEL.key) ?: -99999
        val image = mscEngineWrapper.getRTImageParameter(AnalyticsKey.DOCUMENT_IMAGE.key)
        val codedMode = CodedModeMapper.map(codedModeValue)
        val documentLevel = DocumentLevelMapper.map(documentLevelValue)
        // The location is always the full image here, never detected corners.
        val location = DocumentCorners.FULL_IMAGE

        // Feedback is sent before the image callback; a malformed JSON string makes Gson throw out
        // of this callback.
        mscEngineWrapper.getStringParameter(AnalyticsKey.DOCUMENT_ESF_ANALYTICS.key)
            ?.let{
                aggregator.onFrameFeedbackReceived(
                    Gson().fromJson<FrameFeedbackInfo>(it, FrameFeedbackInfo::class.java)
                )
            }

        // An encoded byte array and a converted image object are both built from the same raw
        // image.
        if (image != null) {
            aggregator.onDocumentImageReady(
                MscDocumentImage(
                    sharpness = sharpness,
                    integrity = integrity,
                    reflection = reflection,
                    lighting = lighting,
                    location = location,
                    documentLevel = documentLevel,
                    img = rawToJPEG(image),
                    morphoImage = image.toMorphoImage(),
                    // mapped coded mode 3 marks a capture not made before the timeout
                    capturedBeforeTimeout = codedMode != 3
                )
            )
        }
    }
}
