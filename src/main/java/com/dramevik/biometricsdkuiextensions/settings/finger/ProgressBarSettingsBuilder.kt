/*
 * Mutable progress bar defaults, shown by default with no duration, copied into
 * ProgressBarSettings by build().
 */
package com.dramevik.biometricsdkuiextensions.settings.finger

import com.dramevik.biometricsdkuiextensions.R

class ProgressBarSettingsBuilder {
    var labelRes = R.string.finger_scanning_progress
    var show = true
    var duration: Long? = null

    fun build(): ProgressBarSettings {
        return ProgressBarSettings(labelRes, show, duration)
    }
}
