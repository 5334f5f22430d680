/*
 * Mirrors a JSON settings payload whose keys Gson maps through the SerializedName annotations;
 * capture, image and recording options arrive as DTO types, while urls and documentOptions reuse
 * the domain types directly.
 */
package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

data class AdjudicationSettingsDTO (

    @SerializedName("urls") val urls: ConfigInfo,
    @SerializedName("captureOptions") val captureOptions: CaptureOptionsDTO,
    @SerializedName("imageOptions") val imageOptions: ImageOptionsDTO,
    @SerializedName("recordingOptions") val recordingOptions: RecordingOptionsDTO,
    @SerializedName("documentOptions") val documentOptions: DocumentOptions,
)
