// Stand-in for the document capture wrapper's type (package not in this source tree).
package com.dramevik.capture.document.wrapper

/**
 * What to capture: the document format and the detector settings of its first and, if any, second
 * page.
 */
data class DocumentCaptureConfiguration(
    val documentType: DocumentType,
    val firstPageConfiguration: DocumentPageConfiguration,
    val secondPageConfiguration: DocumentPageConfiguration?
)
