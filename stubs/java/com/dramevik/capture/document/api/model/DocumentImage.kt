// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * A captured document page: the encoded image bytes, the side and the document type.
 */
class DocumentImage(
    val data: ByteArray,
    val side: DocumentSide,
    val documentType: DocumentType
)
