package com.dramevik.smartsdk.wrapper.capture

import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import morpho.urt.msc.mscengine.MorphoSurfaceView

internal open class FaceCaptureImpl internal constructor(
    private val faceCaptureHandler: IFaceCaptureHandler,
    override val onFailure: (CaptureFailure) -> Unit,
    override val preview: MorphoSurfaceView?
) : BaseCapture(), FaceCapture {

    /**
     * The cast runs at construction and throws ClassCastException if the handler lacks
     * ICaptureHandler.
     */
    override val captureHandler: ICaptureHandler = faceCaptureHandler as ICaptureHandler

    /**
     * Not cached; the handler is asked on every read.
     */
    override val captureAttempts: Int
        get() = faceCaptureHandler.captureAttemptsLeft()

}
