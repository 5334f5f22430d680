// Stand-in for the capture SDK's plugin configuration library, which cannot be had here (it comes
// with the device SDK and its native engines).
package com.dramevik.plugin.core.features.configuration.document

/**
 * A document capture configuration, as the engine takes it.
 */
interface DocumentCaptureModeConfiguration

/**
 * The document capture modes: what is read (image, MRZ, barcode) and at what quality.
 */
enum class DocumentCaptureMode : DocumentCaptureModeConfiguration {
    CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID,
    CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID,
    CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1,
    READ_MRZ,
    QR_CODE
}
