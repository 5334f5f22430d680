// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.common.image

/**
 * Pixel layout of a raw image buffer: Y8 is one grey byte per pixel, RGB24 three bytes (R, G, B).
 */
enum class ColorSpace(val bytesPerPixel: Int) { Y8(1), RGB24(3) }
