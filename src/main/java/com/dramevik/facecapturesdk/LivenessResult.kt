package com.dramevik.facecapturesdk

/**
 * Result of preparing the liveness metadata: a [SuccessResponse] or an [ErrorResponse].
 */
sealed class LivenessResult
