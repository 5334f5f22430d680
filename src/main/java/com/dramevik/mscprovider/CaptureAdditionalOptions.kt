/*
 * Holds the optional tuning values for a capture. MscEngineWrapper sends each non-null field to
 * the engine and always sends the timeout.
 */
package com.dramevik.mscprovider

internal data class CaptureAdditionalOptions(
    val timeout: Int,
    val minDpi: Int?,
    val ocr: FeatureMode?,
    val rectification: FeatureMode?,
    val shootStill: FeatureMode?,
    val qualityLevel: QualityLevel?,
) {

    /**
     * Prints minDpi under the label minDPI.
     */
    override fun toString(): String {
        return "CaptureAdditionalOptions(timeout=$timeout, minDPI=$minDpi, " +
            "ocr=$ocr, rectification=$rectification, " +
            "shootStill=$shootStill, qualityLevel=$qualityLevel)"
    }
}
