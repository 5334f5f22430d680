/*
 * A CR2D face capture whose behaviour all comes from FaceCaptureImpl; its own type lets
 * CR2DPreview return a CR2D-specific capture.
 */
package com.dramevik.smartsdk.wrapper.capture

import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import morpho.urt.msc.mscengine.MorphoSurfaceView

internal class CR2DCapture(
    faceHandler: IFaceCaptureHandler,
    onFailure: (CaptureFailure) -> Unit,
    preview: MorphoSurfaceView?
) : FaceCaptureImpl(faceHandler, onFailure, preview)
