package com.dramevik.mscprovider

/**
 * ESF scores of one captured page and whether a face was found; a page without an ESF read keeps
 * the defaults.
 */
data class CaptureEventCallback(
    val primaryScore: Int = 0,
    val secondaryScore: Int = 0,
    val context: CaptureContext = CaptureContext.NOT_FOUND
)
