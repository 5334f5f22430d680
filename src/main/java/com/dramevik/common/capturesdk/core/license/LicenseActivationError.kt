/*
 * Failed activation outcome pairing an error category with a readable message.
 */
package com.dramevik.common.capturesdk.core.license

class LicenseActivationError(val type: ActivationErrorType, val message: String) : LicenseActivationResult()
