/*
 * Immutable document options that DocumentAppSettingsStorage loads and saves as one unit.
 */
package com.elrilor.dramevik.smart_sdk.settings.model

data class DocumentAppSettings(
    val documentOverlay: Boolean,
    val staticOverlay: Boolean,
    val timeout: Long,
    val skipTutorial: Boolean,
    val minDPI: Int
)
