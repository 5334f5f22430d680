/*
 * Two callbacks: captured images with a CaptureFinalizer, and a Result. Implementers must override
 * both.
 */
package com.dramevik.capture.document.api

import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.Result
import com.dramevik.capture.document.api.remote.CaptureFinalizer

interface RemoteListener {
    fun onDocumentCaptured(images: List<DocumentImage>, captureFinalizer: CaptureFinalizer)
    fun onResult(result: Result)
}
