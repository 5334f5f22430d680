package com.dramevik.facecapturesdk

/**
 * Sealed base of the context reported with a capture: an [ErrorDetail] or an [SdkError].
 */
sealed class CaptureContext
