/*
 * Defines the remote capture analytics record as an immutable value whose properties all have
 * defaults, so a record can be built with only known values.
 */
package com.dramevik.capture.document.analytics.event

import java.util.Date

/**
 * Defaults describe a failed single-try capture without video: status FAILURE, captureTries 1,
 * videoEnabled false, durations 0. imagesQuality is a MutableList, so its contents can change
 * after construction.
 */
data class RemoteCaptureEvent(
    val type: EventType = EventType.REMOTE_CAPTURE,
    val status: Result = Result.FAILURE,
    val issuanceCountry: String = "",
    val issuanceDate: Date? = null,
    val esfRead: EsfRead? = null,
    val sides: List<String> = arrayListOf(),
    val videoSize: Int = 0,
    val videoEnabled: Boolean = false,
    val mode: String = "",
    val settings: Settings = Settings(),
    val flipDocumentTime: Int = 0,
    val captureTries: Int = 1,
    val uploadDuration: Int = 0,
    val flowDuration: Int = 0,
    val captureDuration: Int = 0,
    val imagesQuality: MutableList<ImageQuality> = arrayListOf(),
    val error: com.dramevik.capture.document.analytics.event.Error? = null,
)
