/*
 * Wraps raw feature bytes in RTBuffer objects, each buffer taking its own array's length as its
 * size.
 */
package com.dramevik.facecapturesdk

import com.dramevik.plugin.core.features.FeatureDataConverter
import morpho.urt.msc.models.RTBuffer

class RTBufferConverter: FeatureDataConverter<RTBuffer> {
    override fun convertFeatureData(data: ByteArray): RTBuffer {
        return RTBuffer(data, data.size)
    }

    /**
     * Keeps the input order, and an empty input gives an empty array.
     */
    override fun convertFeaturesData(features: Array<ByteArray>): Array<RTBuffer> {
        val rtBuffers: MutableList<RTBuffer> = ArrayList()
        for (feature in features) {
            rtBuffers.add(convertFeatureData(feature))
        }
        return rtBuffers.toTypedArray()
    }
}
