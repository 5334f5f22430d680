/*
 * Failure branch of LivenessParametersResult, wrapping the mapped CaptureFailure2.
 */
package com.dramevik.facecapturesdk

class LivenessErrorResult(val error: CaptureFailure2) : LivenessParametersResult()
