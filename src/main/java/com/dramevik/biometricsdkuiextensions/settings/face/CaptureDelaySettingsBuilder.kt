package com.dramevik.biometricsdkuiextensions.settings.face

/**
 * Builds CaptureDelaySettings; by default there is no delay between attempts and no message.
 */
class CaptureDelaySettingsBuilder {
    var isEnabled: Boolean = false
    var message: Int = 0

    fun build() = CaptureDelaySettings(isEnabled, message)
}
