/*
 * Failure carrying an error type, a numeric code and a message.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.ErrorType

internal data class MscError(val type: ErrorType, val code: Int, val message: String): MscFailure()
