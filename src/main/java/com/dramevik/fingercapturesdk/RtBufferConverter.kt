/*
 * Wraps raw feature bytes as RTBuffer objects for the plugin loader, each buffer sized to the full
 * length of its byte array.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.plugin.core.features.FeatureDataConverter
import morpho.urt.msc.models.RTBuffer

/**
 * Implementation of the [FeatureDataConverter] interface for RTBuffer objects.
 */
internal class RtBufferConverter: FeatureDataConverter<RTBuffer> {
    override fun convertFeatureData(data: ByteArray): RTBuffer = RTBuffer(data, data.size)

    override fun convertFeaturesData(features: Array<ByteArray>): Array<RTBuffer> {
        // Keeps the input order and yields an empty array for empty input.
        return features.map { RTBuffer(it, it.size) }.toTypedArray()
    }
}
