/*
 * A preview that links a capture handler and a failure callback to a SLAMCapture, which start
 * returns once the preview has started or has failed.
 */
package com.dramevik.smartsdk.wrapper.preview

import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.dramevik.smartsdk.wrapper.capture.SLAMCapture
import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler

internal class SLAMPreview(
    override val onFailure: (CaptureFailure) -> Unit,
    override val captureHandler: ICaptureHandler,
    override val capture: SLAMCapture
) : ExceptionHandlingPreview<SLAMCapture>()
