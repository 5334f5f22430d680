/*
 * Converts a raw image buffer to JPEG through the native MorphoImageConvert library. When
 * analytics logging is on, it also logs a compression event with the input size, output size and
 * elapsed time. Any exception or NoSuchMethodError during the conversion makes it return null
 * instead of throwing, and no event is logged in that case.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.analytics.event.Compression
import com.dramevik.smartsdk.analytics.event.CompressionMethod
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import java.util.Objects
import kotlin.jvm.JvmStatic
import morpho.rt.imageconvert.MorphoImageConvert

object JpegImageCompressor {

    @JvmStatic
    fun compressToJpeg(
        colorSpace: ColorSpace,
        height: Long,
        width: Long,
        nbChannels: Int,
        resolution: Float,
        buffer: ByteArray,
        quality: Float
    ): ByteArray? {
        // Both native libraries are requested on every call; System.loadLibrary ignores a library
        // that is already loaded.
        System.loadLibrary("c++_shared")
        System.loadLibrary("MorphoImageConvert")
        val startTime = System.currentTimeMillis()
        val result: ByteArray
        try {
            // Height and width arrive as Long and are narrowed to Int, so values beyond the Int
            // range get truncated.
            val image: Image = FingerCaptureSession.createImage(
                colorSpace,
                height.toInt(),
                width.toInt(),
                nbChannels,
                resolution
            )
            image.setBuffer(buffer)
            // Quality is multiplied by 100 and truncated, so 0.855 becomes 85.
            result = MorphoImageConvert.RAWToJPG(FingerCaptureSession.toMorphoImage(image), (100 * quality).toInt())
        } catch (err: NoSuchMethodError) {
            err.toString()
            return null
        } catch (err: java.lang.Exception) {
            err.toString()
            return null
        }
        val endTime = System.currentTimeMillis()
        // Sizes are reported in bits: a 1000-byte input and a 200-byte JPEG give 8000 and 1600.
        val event = AnalyticsEvent(
            EventType.COMPRESSION,
            Compression(buffer.size * 8L, result.size * 8L, endTime - startTime, CompressionMethod.JPEG)
        )
        if (AnalyticsLogger.loggingEnabled) {
            Objects.toString(event.eventType)
            Objects.toString(event.payload)
            AnalyticsLogger.logger.log(event.eventType.eventKey(), event.payload)
        }

        return result
    }

}
