/*
 * Holds the settings for one MSC capture run. Equality and hashing cover the app, the presets, the
 * log level and the contents of featuresData, but leave out both parameter lists.
 */
package com.dramevik.capturesdk

import morpho.urt.msc.models.RTBuffer

data class MscCaptureOptions(
        val app: CaptureApp,
        val preset: CapturePreset,
        val subPreset: CaptureSubPreset,
        val logLevel: LogLevel2,
        val featuresData: Array<RTBuffer>,
        val captureParameters: List<CaptureParams.CaptureParam>,
        val cameraParameters: List<CaptureParams.CaptureParam>
) {

    /**
     * True only for the nine consecutive codes 139782 through 139790. Any other code gives false.
     */
    fun isSubPresetGroup() = when (subPreset.code()) {
        139782,
        139783,
        139784,
        139785,
        139786,
        139787,
        139788,
        139789,
        139790 -> true
        else -> false
    }

    // Capture and camera parameters are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MscCaptureOptions
        if (app != other.app) return false
        if (preset != other.preset) return false
        if (subPreset != other.subPreset) return false
        if (logLevel != other.logLevel) return false
        // Arrays are compared element by element, not by reference. A copied array with equal
        // buffers therefore still counts as equal.
        if (!featuresData.contentEquals(other.featuresData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = app.hashCode()
        result = 31 * result + preset.hashCode()
        result = 31 * result + subPreset.hashCode()
        result = 31 * result + logLevel.hashCode()
        // Uses contentHashCode to match the contentEquals check, and skips the parameter lists
        // just as equals does, so equal options hash alike.
        result = 31 * result + featuresData.contentHashCode()
        return result
    }
}
