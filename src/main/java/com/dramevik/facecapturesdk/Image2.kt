/*
 * Holds raw image bytes together with stride, dimensions, color space, resolution and optional
 * metadata, and gives the class value semantics over the byte contents.
 */
package com.dramevik.facecapturesdk

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace

/**
 * Equality, hashing and toString are hand-written so that the data array is compared, hashed and
 * printed by content rather than by reference.
 */
class Image2 constructor(
    val data: ByteArray,
    val stride: Int,
    val width: Int,
    val height: Int,
    val colorSpace: ColorSpace,
    val resolution: Float,
    val metadata: EncodedPayload?
) {

    override fun toString(): String {
        // contentToString prints every byte, so the string length grows with the image size.
        return "Image(" +
            "data=${data.contentToString()}, " +
            "stride=$stride, " +
            "width=$width, " +
            "height=$height, " +
            "colorSpace=$colorSpace, " +
            "resolution=$resolution, " +
            "metadata=$metadata)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image2) return false
        if (!data.contentEquals(other.data)) return false
        if (stride != other.stride) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (colorSpace != other.colorSpace) return false
        if (resolution != other.resolution) return false
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the content hash so equal byte arrays give equal hashes, then folds in each
        // field with the usual 31 multiplier; null metadata contributes 0.
        var result = data.contentHashCode()
        result = 31 * result + stride
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + colorSpace.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }
}
