/*
 * Crops, resizes and JPEG-encodes images through MorphoImageConvert. An RTImage input is first
 * turned into an Image by toMorphoImage, which maps the integer colour-space code with
 * toColorSpace and hands over the pixel data; the remaining functions work on Image. cropImage
 * cuts an axis-aligned box from two corners, while cropImageRot uses the top edge and left edge to
 * cut a rotated box. Both can enlarge the box by a percentage margin.
 */
package com.dramevik.common.capturesdk.core.utils

import morpho.rt.imageconvert.BadParametersException
import morpho.rt.imageconvert.ColorSpace
import morpho.rt.imageconvert.Image
import morpho.rt.imageconvert.MorphoImageConvert
import morpho.rt.imageconvert.SamplingAlgoType
import morpho.urt.msc.models.RTImage
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Default JPEG quality passed to RAWToJPG when no compression is given.
 */
const val JPEG_COMPRESSION = 95

@Throws(morpho.rt.imageconvert.Exception::class)
fun cropImage(image: Image, croppingPoints: CroppingPoints, margin: Int): Image {

    // Only the top-left and bottom-right corners are used, truncated to whole pixels, so the crop
    // is axis-aligned.
    val cropX = croppingPoints.topLeftX.toInt()
    val cropY = croppingPoints.topLeftY.toInt()

    val cropRight = croppingPoints.bottomRightX.toInt()
    val cropBottom = croppingPoints.bottomRightY.toInt()

    var cropW = cropRight - cropX
    var cropH = cropBottom - cropY

    var croppedImage: Image


    // The margin is a percentage of the box size, split evenly on both sides. For a 200x100 box
    // with margin 10, the modifiers are 20 and 10, which gives a 220x110 crop starting 10 px left
    // of and 5 px above the original corner. Integer division turns small margins into zero.
    if (margin > 0) {
        val modifierW = ((cropW * margin) / 100)
        val modifierH = ((cropH * margin) / 100)

        cropW += modifierW
        cropH += modifierH

        val cropX_with_margin = cropX - modifierW / 2
        val cropY_with_margin = cropY - modifierH / 2


        croppedImage = MorphoImageConvert.DoCrop(
            image,
            cropW,
            cropH,
            cropX_with_margin,
            cropY_with_margin
        )
    } else {
        croppedImage = MorphoImageConvert.DoCrop(
            image,
            cropW,
            cropH,
            cropX,
            cropY
        )
    }

    return croppedImage
}

@Throws(morpho.rt.imageconvert.Exception::class)
fun cropImageRot(image: Image, croppingPoints: CroppingPoints, margin: Int): Image {

    // The top edge vector sets the rotation. For a top edge from (0,0) to (100,100), atan2 gives
    // pi/4 and the angle becomes -45 degrees.
    val w = croppingPoints.topRightX - croppingPoints.topLeftX
    val h = croppingPoints.topRightY - croppingPoints.topLeftY
    // rotation of the top edge, in degrees
    val angle = -atan2(h, w) / PI * 180

    // Width is the top edge length and height is the left edge length, so the box keeps the quad's
    // own proportions rather than its bounding box.
    var cropW = sqrt(
        (
            croppingPoints.topRightX - croppingPoints.topLeftX).pow(2.0) +
            (croppingPoints.topRightY - croppingPoints.topLeftY).pow(2.0)
        )

    var cropH = sqrt(
        (
            croppingPoints.bottomLeftX - croppingPoints.topLeftX).pow(2.0) +
            (croppingPoints.bottomLeftY - croppingPoints.topLeftY).pow(2.0)
        )

    // cropX and cropY are the midpoint of the top-left to bottom-right diagonal, not a corner.
    val cropX = (croppingPoints.bottomRightX - croppingPoints.topLeftX) / 2 + croppingPoints.topLeftX
    val cropY = (croppingPoints.bottomRightY - croppingPoints.topLeftY) / 2 + croppingPoints.topLeftY

    // Here the margin only enlarges the size, and the position stays at the midpoint.
    if (margin > 0) {
        val modifierW = ((cropW * margin) / 100)
        val modifierH = ((cropH * margin) / 100)

        cropW += modifierW
        cropH += modifierH
    }

    // Sizes and position are truncated to Int just before the call, and nearest-neighbour sampling
    // is used for the rotated pixels.
    val newImage: Image =
        MorphoImageConvert.DoRotCrop(
            image, cropW.toInt(), cropH.toInt(),
            cropX.toInt(), cropY.toInt(), angle.toFloat(), SamplingAlgoType.LI_SAT_NEAREST
        )

    return newImage
}

@Throws(morpho.rt.imageconvert.Exception::class)
fun rawToJPEG(rawImage: Image, compression: Int = JPEG_COMPRESSION): ByteArray =
    MorphoImageConvert.RAWToJPG(rawImage, compression)

/**
 * Converts the RTImage first, then delegates to the Image overload.
 */
fun rawToJPEG(rawImage: RTImage, compression: Int = JPEG_COMPRESSION): ByteArray {
    val image = toMorphoImage(rawImage)
    return rawToJPEG(image, compression)
}

fun resizeAndCompressToJPEG(image: RTImage, maxSideLengthInPixels: Int, compression: Int): ByteArray {
    if (maxSideLengthInPixels == 0) throw IllegalArgumentException("maxSideLengthInPixels is 0")
    // Compression outside 1..100 is rejected before any conversion starts.
    if (compression !in 1..100) throw IllegalArgumentException("compression should be in range from 0 to 100.")
    return try {
        var width: Int
        var height: Int
        // The longer side is scaled to maxSideLengthInPixels and the shorter one keeps the aspect
        // ratio. For example, 4000x3000 with max 1000 gives a ratio of 1.333 and an output of
        // 1000x750, and 3000x4000 gives 750x1000. A square falls into the else branch with both
        // sides at the maximum.
        val ratio = image.width.toFloat() / image.height
        if (ratio > 1) {
            width = maxSideLengthInPixels
            height = (maxSideLengthInPixels / ratio).toInt()
        } else {
            width = (maxSideLengthInPixels * ratio).toInt()
            height = maxSideLengthInPixels
        }
        val resizedImage =
            MorphoImageConvert.DoResize(toMorphoImage(image), width, height, SamplingAlgoType.LI_SAT_NEAREST)
        rawToJPEG(resizedImage, compression)
    } catch (exception: morpho.rt.imageconvert.Exception) {
        throw Exception(exception.message)
    }
}

/**
 * Uses the same sizing as resizeAndCompressToJPEG but takes an Image directly, so toMorphoImage is
 * skipped.
 */
fun resizeImageAndCompressToJPEG(image: Image, maxSideLengthInPixels: Int, compression: Int): ByteArray {
    if (maxSideLengthInPixels == 0) throw IllegalArgumentException("maxSideLengthInPixels is 0")
    if (compression !in 1..100) throw IllegalArgumentException("compression should be in range from 0 to 100.")
    return try {
        var width: Int
        var height: Int
        val ratio = image.width.toFloat() / image.height
        if (ratio > 1) {
            width = maxSideLengthInPixels
            height = (maxSideLengthInPixels / ratio).toInt()
        } else {
            width = (maxSideLengthInPixels * ratio).toInt()
            height = maxSideLengthInPixels
        }
        val resizedImage =
            MorphoImageConvert.DoResize(image, width, height, SamplingAlgoType.LI_SAT_NEAREST)
        rawToJPEG(resizedImage, compression)
    } catch (exception: morpho.rt.imageconvert.Exception) {
        throw Exception(exception.message)
    }
}

@Throws(BadParametersException::class)
fun toMorphoImage(rtImage: RTImage): Image {
    // Width, height, DPI and stride come from the RTImage, and the pixel bytes are set as the
    // image buffer afterwards.
    val image = Image(
        rtImage.colorSpace.toColorSpace(),
        rtImage.width, rtImage.height,
        rtImage.resolutionDPI,
        rtImage.stride,
    )
    image.buffer = rtImage.data.data
    return image
}

/**
 * Codes 2 and 3 both give RGB24, and any code outside 0..8 falls back to A8Y8.
 */
fun Int.toColorSpace(): ColorSpace = when (this) {
    0 -> ColorSpace.Y8
    1 -> ColorSpace.Y16LE
    2 -> ColorSpace.RGB24
    3 -> ColorSpace.RGB24
    4 -> ColorSpace.RGBA32
    5 -> ColorSpace.NV12
    6 -> ColorSpace.NV21
    7 -> ColorSpace.YUV444
    8 -> ColorSpace.AYUV444
    else -> ColorSpace.A8Y8
}
