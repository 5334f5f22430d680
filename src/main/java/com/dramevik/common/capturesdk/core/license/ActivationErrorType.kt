/*
 * Categories of activation failure carried by ActivationException and LicenseActivationError.
 */
package com.dramevik.common.capturesdk.core.license

enum class ActivationErrorType {
    PROFILE_EXPIRED,
    CERTIFICATE_EXPIRED,
    ACTIVATION_COUNT_EXCEEDED,
    AUTHENTICATION_ISSUE,
    CONNECTION_ISSUE,
    UNKNOWN
}
