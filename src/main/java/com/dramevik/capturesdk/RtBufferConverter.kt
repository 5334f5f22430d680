/*
 * Wraps feature byte arrays into RTBuffer objects, either one at a time or a whole array at once,
 * pairing each array with its own length.
 */
package com.dramevik.capturesdk

import com.dramevik.plugin.core.features.FeatureDataConverter
import morpho.urt.msc.models.RTBuffer

class RtBufferConverter: FeatureDataConverter<Any> {
    override fun convertFeatureData(data: ByteArray): Any {
        return RTBuffer(data, data.size)
    }

    override fun convertFeaturesData(features: Array<ByteArray>): Array<Any> {
        return features.map { RTBuffer(it, it.size) }.toTypedArray()
    }
}
