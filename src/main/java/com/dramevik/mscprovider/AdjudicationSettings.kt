/*
 * Groups two integer timeouts with image, recording, URL and document options into one immutable
 * settings value.
 */
package com.dramevik.mscprovider

data class AdjudicationSettings(
    val captureSideTimeout: Int,
    val swapDocumentTimeout: Int,
    val imageOptions: ImageOptions,
    val recordingOptions: FrameInfo,
    val urls: ConfigInfo,
    val documentOptions: DocumentOptions
)
