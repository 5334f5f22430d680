/*
 * Re-enters the controller's pipeline with null settings from a coroutine.
 */
package com.dramevik.facecapturesdk

internal class PipelineContinuation(private val captureController: CaptureController2) {

  internal suspend fun resume() {
    captureController.runPipeline(null)
  }
}
