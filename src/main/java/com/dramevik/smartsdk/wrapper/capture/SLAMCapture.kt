/*
 * A SLAM face capture that takes all its behaviour from FaceCaptureImpl; the type exists so
 * SLAMPreview can return it.
 */
package com.dramevik.smartsdk.wrapper.capture

import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import morpho.urt.msc.mscengine.MorphoSurfaceView

internal class SLAMCapture(
    faceCaptureHandler: IFaceCaptureHandler,
    onFailure: (CaptureFailure) -> Unit,
    preview: MorphoSurfaceView?
) : FaceCaptureImpl(faceCaptureHandler, onFailure, preview)
