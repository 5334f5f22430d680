// Stand-in for the plugin core library's converter type (vendor library, not served).
package com.dramevik.plugin.core.features

/**
 * Turns the raw bytes of plugin files into the form the engine takes.
 */
interface FeatureDataConverter<T> {
    fun convertFeatureData(data: ByteArray): T

    fun convertFeaturesData(features: Array<ByteArray>): Array<T>
}
