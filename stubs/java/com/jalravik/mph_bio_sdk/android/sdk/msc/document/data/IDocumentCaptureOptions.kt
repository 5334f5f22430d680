// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration

/**
 * Document capture settings on top of the common ones.
 */
interface IDocumentCaptureOptions {
    fun setDocumentCaptureMode(documentCaptureMode: DocumentCaptureModeConfiguration)
    fun setRectification(rectification: Rectification)
    fun setAcquisitionMode(acquisitionMode: AcquisitionMode)
    fun enableSingleShootCapture()
    fun disableSingleShootCapture()
    fun setMinDPI(minDPI: Int)
}
