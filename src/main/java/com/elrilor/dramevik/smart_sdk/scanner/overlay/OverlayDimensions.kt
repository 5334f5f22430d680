/*
 * Sizes the scan frame from the preview width and the document type: the frame width is a fixed
 * share of the preview width, and the height follows from a width-to-height ratio.
 */
package com.elrilor.dramevik.smart_sdk.scanner.overlay

import com.elrilor.dramevik.smart_sdk.document.DocumentType

object OverlayDimensions {
    fun getOneSeventhOfThePreviewScreenHeight(height: Int): Int {
        // Integer division truncates, e.g. 1920 / 7 = 274.
        return height/7
    }

    fun calculateWidth(width: Int, documentType: DocumentType): Int {
        return (width*getWidthToPreviewScreenRatio(documentType)).toInt()
    }

    fun calculateHeight(width: Int, documentType: DocumentType): Int {
        // The height divides the already truncated width, e.g. ID on 1080 px: 1080 × 0.7 = 756,
        // then 756 / 1.38 = 547.
        return (calculateWidth(width, documentType)/(getWidthToHeightRatio(documentType))).toInt()
    }

    private fun getWidthToPreviewScreenRatio(documentType: DocumentType): Double {
        return getSizeRatiosByDocumentType(documentType).first
    }

    private fun getWidthToHeightRatio(documentType: DocumentType): Double {
        return getSizeRatiosByDocumentType(documentType).second
    }

    /**
     * MRZ gives a wide strip (1080 → 1004 × 223), QR a square (1080 → 432 × 432), and every other
     * type uses the card ratio.
     */
    private fun getSizeRatiosByDocumentType(documentType: DocumentType): Pair<Double, Double> {
        return when (documentType){
            DocumentType.MRZ -> Pair(93/100.0, 4.5/1)
            DocumentType.QR -> Pair(4/10.0, 1/1.0)
            else -> Pair(7/10.0, 138/100.0)
        }
    }
}
