/*
 * Capture-delay toggle plus the string resource shown as its message.
 */
package com.dramevik.biometricsdkuiextensions.settings.face

import androidx.annotation.StringRes

data class CaptureDelaySettings(
    val isEnabled: Boolean,
    @StringRes
    val message: Int
)
