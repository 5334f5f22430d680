/*
 * A preview that links a capture handler and a failure callback to a CR2DCapture, which start
 * hands back once the preview has started or has failed.
 */
package com.dramevik.smartsdk.wrapper.preview

import com.dramevik.smartsdk.wrapper.capture.CR2DCapture
import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler

internal class CR2DPreview(
    override val onFailure: (CaptureFailure) -> Unit,
    override val captureHandler: ICaptureHandler,
    override val capture: CR2DCapture
) : ExceptionHandlingPreview<CR2DCapture>()
