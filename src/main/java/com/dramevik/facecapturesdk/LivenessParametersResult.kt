/*
 * Sealed result of fetching liveness parameters: settings or a failure.
 */
package com.dramevik.facecapturesdk

sealed class LivenessParametersResult
