/*
 * Base class for captures that holds start, stop and destroy, each of which calls one method on
 * the subclass's captureHandler through runHandlerWithExceptionsHandledInCallback with the
 * subclass's onFailure. Subclasses supply only the handler, the failure callback and an optional
 * preview view.
 */
package com.dramevik.smartsdk.wrapper.capture

import com.dramevik.smartsdk.wrapper.runHandlerWithExceptionsHandledInCallback
import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler
import morpho.urt.msc.mscengine.MorphoSurfaceView

internal abstract class BaseCapture : Capture {

    override fun start() {
        runHandlerWithExceptionsHandledInCallback(onFailure) {
            captureHandler.startCapture()
        }
    }

    override fun stop() {
        runHandlerWithExceptionsHandledInCallback(onFailure) {
            captureHandler.stopCapture()
        }
    }

    override fun destroy() {
        // The handler is destroyed before the preview, and both calls sit in one block, so a throw
        // from captureHandler.destroy() skips preview teardown; a null preview is simply skipped.
        runHandlerWithExceptionsHandledInCallback(onFailure) {
            captureHandler.destroy()
            preview?.onDestroy()
        }
    }

    abstract val captureHandler: ICaptureHandler
    abstract val onFailure: (CaptureFailure) -> Unit
    abstract val preview: MorphoSurfaceView?
}
