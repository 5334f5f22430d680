package com.dramevik.biometricsdkuiextensions.settings

/**
 * Builds DeviceVerticalTiltFeedback; by default the capture does not wait for an upright phone.
 */
class DeviceVerticalTiltFeedbackBuilder {
    var enabled: Boolean = false

    fun build() = DeviceVerticalTiltFeedback(enabled)
}
