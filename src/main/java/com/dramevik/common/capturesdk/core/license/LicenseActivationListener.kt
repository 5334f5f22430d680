/*
 * Callbacks the listener-based activate overload delivers on the main dispatcher.
 */
package com.dramevik.common.capturesdk.core.license

interface LicenseActivationListener {
    fun onLicenseActivated()
    fun onLicenseActivationFailed(error: LicenseActivationError)
}
