package com.dramevik.mscprovider

import com.dramevik.capture.document.wrapper.DetectorType
import com.dramevik.capture.document.wrapper.DocumentPageConfiguration

/**
 * MANDATORY wins when a detector is in both lists. A null list counts as not containing it, so the
 * result falls through to DISABLED.
 */
private fun DocumentRules.resolveDetectorType(detector: DetectorKind): DetectorType = when {
    mandatory?.contains(detector) == true -> DetectorType.MANDATORY
    optional?.contains(detector) == true -> DetectorType.OPTIONAL
    else -> DetectorType.DISABLED
}

/**
 * Builds a [DocumentPageConfiguration] from the capture rules.
 *
 * MRZ and PDF417 detectors follow the side rules. The face detector is optional only for the
 * front side of a USA driving licence and disabled otherwise.
 */
internal fun buildPageConfiguration(
    documentSideRules: DocumentRules,
    countryCode: String,
    docType: DocumentType
): DocumentPageConfiguration {
    val mrzDetectorType = documentSideRules.resolveDetectorType(DetectorKind.MRZ)
    val pdf417DetectorType = documentSideRules.resolveDetectorType(DetectorKind.PDF417)
    val sideInfo = documentSideRules.sideInfo

    // The country match is exact and case-sensitive. Only "USA" with a driving licence front side
    // enables face detection as OPTIONAL.
    val faceDetectorType: DetectorType = when {
        countryCode == "USA" && docType == DocumentType.DRIVING_LICENSE
                && sideInfo.pageSide == PageSide.FRONT ->
            DetectorType.OPTIONAL
        else -> DetectorType.DISABLED
    }

    // Arguments are positional: MRZ, PDF417, face.
    return DocumentPageConfiguration(
        mrzDetectorType,
        pdf417DetectorType,
        faceDetectorType,
    )
}
