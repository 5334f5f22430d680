// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils

/**
 * An image of a document or of one of its fields.
 */
class DocumentImage(
    override val colorSpace: ColorSpace,
    override val width: Int,
    override val height: Int,
    override val stride: Int,
    override val resolution: Int,
    override val buffer: ByteArray
) : IImage {
    override fun toJPEG(): ByteArray =
        ImageUtils.convertRAWToJPEG(colorSpace, width, height, stride, resolution, buffer, JPEG_QUALITY)

    companion object {
        private const val JPEG_QUALITY = 95f
    }
}
