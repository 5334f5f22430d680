package com.dramevik.facecapturesdk

/**
 * This class is sealed, so every subclass is declared in this package and module, and a when over
 * SdkError can be exhaustive.
 */
sealed class SdkError(val message: String, val code: Int) : CaptureContext()
