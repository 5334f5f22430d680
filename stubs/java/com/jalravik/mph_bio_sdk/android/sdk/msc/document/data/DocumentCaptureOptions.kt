// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureOptions

/**
 * Defaults: rectification on, normal acquisition, continuous capture, 120 dpi.
 */
class DocumentCaptureOptions(private var captureMode: DocumentCaptureModeConfiguration) :
    CaptureOptions(), IDocumentCaptureOptions {

    private var rectificationMode = Rectification.ENABLE
    private var acquisition = AcquisitionMode.NORMAL
    private var singleShoot = false
    private var minimumDpi = 120

    override fun setDocumentCaptureMode(documentCaptureMode: DocumentCaptureModeConfiguration) {
        captureMode = documentCaptureMode
    }

    override fun setRectification(rectification: Rectification) {
        rectificationMode = rectification
    }

    override fun setAcquisitionMode(acquisitionMode: AcquisitionMode) {
        acquisition = acquisitionMode
    }

    override fun enableSingleShootCapture() {
        singleShoot = true
    }

    override fun disableSingleShootCapture() {
        singleShoot = false
    }

    override fun setMinDPI(minDPI: Int) {
        minimumDpi = minDPI
    }
}
