// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace

/**
 * A raw image: rows of [stride] bytes in [colorSpace], [resolution] in dpi.
 */
interface IImage {
    val colorSpace: ColorSpace
    val width: Int
    val height: Int
    val stride: Int
    val resolution: Int
    val buffer: ByteArray

    fun toJPEG(): ByteArray
}
