package com.dramevik.mscprovider

/**
 * Kind of document to capture.
 */
enum class DocumentType {
    DOC,
    DRIVING_LICENSE
}
