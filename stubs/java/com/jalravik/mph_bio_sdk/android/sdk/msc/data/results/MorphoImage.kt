// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils

/**
 * A biometric image (face or finger) with what it shows and its quality.
 */
open class MorphoImage(
    override val colorSpace: ColorSpace,
    override val width: Int,
    override val height: Int,
    override val stride: Int,
    override val resolution: Int,
    override val buffer: ByteArray
) : FaceImage {
    var biometricModality: BiometricModality = BiometricModality.UNKNOWN
    var biometricLocation: BiometricLocation = BiometricLocation.UNKNOWN
    var imageQuality: Int = 0

    override fun toJPEG(): ByteArray =
        ImageUtils.convertRAWToJPEG(colorSpace, width, height, stride, resolution, buffer, JPEG_QUALITY)

    companion object {
        private const val JPEG_QUALITY = 90f
    }
}
