// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * Side of the document shown on an image.
 */
enum class DocumentSide {
    FRONT,
    BACK
}
