/*
 * Exception that carries an ActivationErrorType and compares by error type and message.
 */
package com.dramevik.native_

import com.dramevik.common.capturesdk.core.license.ActivationErrorType

class ActivationException(
    message: String,
    val errorType: ActivationErrorType
): Exception(message) {
    /**
     * Two instances are equal only when both the error type and the message match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ActivationException) {
            return other.errorType == this.errorType && other.message == this.message
        }
        return false
    }
}
