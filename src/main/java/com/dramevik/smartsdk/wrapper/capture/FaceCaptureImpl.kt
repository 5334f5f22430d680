/*
 * Face capture that gives its face handler to BaseCapture as the generic captureHandler, so start,
 * stop and destroy act on that same handler.
 */
package com.dramevik.smartsdk.wrapper.capture

import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import morpho.urt.msc.mscengine.MorphoSurfaceView

internal open class FaceCaptureImpl internal constructor(
    private val faceCaptureHandler: IFaceCaptureHandler,
    override val onFailure: (CaptureFailure) -> Unit,
    override val preview: MorphoSurfaceView?
) : BaseCapture(), FaceCapture {

    override val captureHandler: ICaptureHandler = faceCaptureHandler

    /**
     * Queried from the handler on every read, never cached.
     */
    override val captureAttempts: Int
        get() = faceCaptureHandler.captureAttemptsLeft()

}
