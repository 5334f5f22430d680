package com.dramevik.facecapturesdk

/**
 * Abstract rather than sealed, so that the Java subclass NoInternetError can extend it.
 */
abstract class SdkError(val message: String, val code: Int) : CaptureContext()
