package com.dramevik.mscprovider

import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.DocumentSide
import com.dramevik.capture.document.api.model.DocumentType

/**
 * Turns an engine image into the public [DocumentImage], using the image options set beforehand.
 */
internal interface DocumentImageConverter {
    fun createDocumentImage(mscDocumentImage: MscDocumentImage, side: DocumentSide, type: DocumentType): DocumentImage

    fun setImageOptions(options: DocumentImageOptions)
}
