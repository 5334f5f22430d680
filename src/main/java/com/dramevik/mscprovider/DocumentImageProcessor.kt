/*
 * Builds a DocumentImage from a captured image by resizing it to the configured width and encoding
 * it as JPEG, tagged with the given side and type. setImageOptions must be called before
 * createDocumentImage; otherwise the lateinit options throw UninitializedPropertyAccessException.
 */
package com.dramevik.mscprovider

import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.DocumentSide
import com.dramevik.capture.document.api.model.DocumentType
import com.dramevik.common.capturesdk.core.utils.resizeImageAndCompressToJPEG

internal class DocumentImageProcessor : DocumentImageConverter {

    private lateinit var imageOptions: DocumentImageOptions

    override fun createDocumentImage(
            mscDocumentImage: MscDocumentImage,
            side: DocumentSide,
            type: DocumentType
    ): DocumentImage {
        // Quality is the rate times 100, truncated: for example, 0.855 becomes 85.
        val imageDataList = resizeImageAndCompressToJPEG(
                mscDocumentImage.morphoImage,
                imageOptions.width,
                (imageOptions.compressionRate * 100f).toInt()
        )
        return DocumentImage(imageDataList, side, type)
    }

    override fun setImageOptions(options: DocumentImageOptions) {
        imageOptions = options
    }

}
