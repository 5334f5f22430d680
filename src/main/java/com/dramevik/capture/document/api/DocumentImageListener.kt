/*
 * Single-method callback that receives a DocumentImage once a document is captured.
 */
package com.dramevik.capture.document.api

import com.dramevik.capture.document.api.model.DocumentImage

public fun interface DocumentImageListener {

    public fun onDocumentCaptured(documentImage: DocumentImage)
}
