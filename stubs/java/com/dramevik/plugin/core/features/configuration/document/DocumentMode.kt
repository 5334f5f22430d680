// Stand-in for the plugin configuration library's document mode (vendor library, not served).
package com.dramevik.plugin.core.features.configuration.document

/**
 * What a document capture reads (MRZ, barcode, document image) and at what quality.
 */
enum class DocumentMode {
    MRZ,
    MRZ_IMAGE_MEDIUM,
    BARCODE,
    BARCODE_PDF417,
    BARCODE_VERYLOW_ID1,
    VERYLOW_ID,
    VERYLOW_ID1,
    MRZ_MEDIUM_VERYLOW_ID
}
