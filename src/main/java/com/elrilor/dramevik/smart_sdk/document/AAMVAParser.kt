/*
 * Decodes a PDF417 barcode string with the given AAMVA decoder and returns the document the
 * decoder built.
 */
package com.elrilor.dramevik.smart_sdk.document

import com.dramevik.aamva.AAMVADecoder
import com.dramevik.aamva.model.Document

object AAMVAParser {
    fun parsePDF417ToDocumentType(aamvaDecoder: AAMVADecoder, data: String): Document{
        aamvaDecoder.initWithPDF417(data)

        // Any error collected by the decoder aborts parsing with a single exception listing every
        // error.
        if (aamvaDecoder.errors.isNotEmpty()){
            throw Exception("Parsing PDF417 code exception: ${aamvaDecoder.errors.joinToString()}")
        }
        return aamvaDecoder.document
    }
}
