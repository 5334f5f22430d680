package com.dramevik.mscprovider

/**
 * Whether a face was found on the document page.
 */
enum class CaptureContext {
    FOUND,
    NOT_FOUND
}
