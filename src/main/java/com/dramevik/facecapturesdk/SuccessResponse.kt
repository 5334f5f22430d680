package com.dramevik.facecapturesdk

/**
 * Carries the parsed body of a successful prepare-liveness-metadata response.
 */
class SuccessResponse(val response: PrepareLivenessResponse) : LivenessResult()
