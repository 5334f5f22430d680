/*
 * Converts an AdjudicationSettingsDTO into AdjudicationSettings. It copies timeouts, URLs and
 * document options, and splits each resolution string into a width and a height.
 */
package com.dramevik.mscprovider

internal fun toScanResult(dto: AdjudicationSettingsDTO): AdjudicationSettings {
    val imgSize = parseResolution(dto.imageOptions.resolution)
    val recSize = parseResolution(dto.recordingOptions.resolution)

    return AdjudicationSettings(
        dto.captureOptions.captureSideTimeout,
        dto.captureOptions.swapDocumentTimeout,
        imageOptions = ImageOptions(dto.imageOptions.compressionRate, imgSize.first, imgSize.second),
        recordingOptions = FrameInfo(
            dto.recordingOptions.frameRate,
            dto.recordingOptions.bitrate,
            recSize.first,
            recSize.second
        ),
        urls = ConfigInfo(
            dto.urls.endpoint,
            dto.urls.token,
            dto.urls.path
        ),
        dto.documentOptions
    )
}

internal fun parseResolution(resolutionString: String): Pair<Int, Int> {
    // Splits on a lowercase x, so "1280x720" gives (1280, 720). Fewer than two parts makes the
    // destructuring throw, a non-numeric part throws NumberFormatException, and any parts after
    // the second are ignored.
    val (width, height) = resolutionString.split("x")
    return Pair(width.toInt(), height.toInt())
}
