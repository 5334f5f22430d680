// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Kind of the captured document.
 */
enum class DocumentType {
    UNKNOWN
}
