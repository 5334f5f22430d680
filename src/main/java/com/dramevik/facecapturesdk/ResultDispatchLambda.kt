/*
 * Has the image processor prepare the liveness settings, then either runs the pipeline with them
 * or reports the failure as a public Error.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error

internal class ResultDispatchLambda(private val controller: CaptureController2) {

  suspend fun dispatch() {
    when (val result = controller.imageProcessor.prepare()) {
      is LivenessSettingsResult -> controller.runPipeline(result.settings)
      is LivenessErrorResult -> {
        // The code and name are copied from the failure as they are, and only the type goes
        // through CaptureErrorMapper.
        controller.reportError(
            Error(CaptureErrorMapper.toErrorType(result.error), result.error.code, result.error.name))
      }
    }
  }
}
