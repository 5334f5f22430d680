/*
 * Holds a CaptureFailure2 as an Outcome with no success value.
 */
package com.dramevik.facecapturesdk

internal class ErrorOutcome(val error: CaptureFailure2) : Outcome<Nothing>()
