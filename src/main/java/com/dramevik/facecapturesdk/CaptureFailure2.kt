package com.dramevik.facecapturesdk

/**
 * Abstract rather than sealed, so that the Java subclass NoInternetFailure can extend it.
 */
abstract class CaptureFailure2(internal val name: String, internal val code: Int)
