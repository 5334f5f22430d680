/*
 * Builds a face capture that uses a Cr2dConfigurationPath and wires the CR2D point updates to
 * caller callbacks. The internal ProcessBuilder collects three optional callbacks through fluent
 * setters. Its build creates the handler through the BioSdk-backed factory, applies the shared
 * configuration, attaches a CR2DCaptureListener, and returns a CR2DPreview that holds a
 * CR2DCapture on the same handler. Set the callbacks before build, because build reads them only
 * once.
 */
package com.dramevik.smartsdk.wrapper

import android.content.Context
import com.dramevik.smartsdk.wrapper.builder.FaceCaptureProcessBuilder
import com.dramevik.smartsdk.wrapper.capture.CR2DCapture
import com.dramevik.smartsdk.wrapper.capture.CR2DCaptureListener
import com.dramevik.smartsdk.wrapper.preview.CR2DPreview
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfigurationPath
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions

class CR2DCaptureProcess {
    internal class ProcessBuilder(
        context: Context
    ) : FaceCaptureProcessBuilder<ProcessBuilder, CR2DPreview>(
        BioSdkCaptureHandlerFactory(context)
    ) {
        private val pathCount = 3
        /**
         * Each setter returns this, so chained calls keep the ProcessBuilder type.
         */
        override var self = this
        /**
         * Created once per builder from pathCount, so every build on the same builder shares this
         * options object.
         */
        private val faceCaptureOptions: FaceCaptureOptions = FaceCaptureOptions(
            Cr2dConfigurationPath(pathCount)
        )
        override fun getFaceCaptureOptions() = faceCaptureOptions

        /**
         * The no-op defaults let build succeed even when the caller never registers a callback.
         */
        private var onCurrentUpdated: (Cr2dCurrentPoint) -> Unit = {}
        private var onTargetUpdated: (Cr2dTargetPoint) -> Unit = {}
        private var onTargetsConditionUpdated: (Int, Int) -> Unit = { _, _ -> }

        override suspend fun build(): CR2DPreview {
            // Throws ClassCastException if createHandler returns a handler that is not an
            // IFaceCaptureHandler.
            val handler = createHandler() as IFaceCaptureHandler
            configureHandler(handler)

            // The listener keeps the callback values current at this moment, so a callback set
            // after build never reaches it.
            handler.setBioCaptureCR2DListener(
                CR2DCaptureListener(
                    onCurrentUpdated,
                    onTargetUpdated,
                    onTargetsConditionUpdated
                )
            )

            // The same onFailure goes to both the preview and the capture, so failures from either
            // end up in one callback.
            return CR2DPreview(onFailure, handler, CR2DCapture(handler, onFailure, preview))
        }

        fun onCurrentUpdated(onCurrentUpdated: (Cr2dCurrentPoint) -> Unit): ProcessBuilder {
            this.onCurrentUpdated = onCurrentUpdated
            return self
        }

        fun onTargetUpdated(onTargetUpdated: (Cr2dTargetPoint) -> Unit): ProcessBuilder {
            this.onTargetUpdated = onTargetUpdated
            return self
        }

        fun onTargetsConditionUpdated(onTargetsConditionUpdated: (Int, Int) -> Unit): ProcessBuilder {
            this.onTargetsConditionUpdated = onTargetsConditionUpdated
            return self
        }
    }
}
