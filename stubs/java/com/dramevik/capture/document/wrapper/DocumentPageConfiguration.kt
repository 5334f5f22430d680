// Stand-in for the document capture wrapper's type (package not in this source tree).
package com.dramevik.capture.document.wrapper

/**
 * Detector settings for one document page: MRZ, PDF417 and ESF (face on document).
 */
data class DocumentPageConfiguration(
    val mrzDetector: DetectorType,
    val pdf417Detector: DetectorType,
    val esfDetector: DetectorType
)
