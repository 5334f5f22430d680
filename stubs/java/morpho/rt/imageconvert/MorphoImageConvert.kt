// Stand-in for the image conversion library (vendor native library, not served). Crop, resize and
// encoding are done here in plain code for the packed layouts; planar (NV12/NV21) and YUV images
// are refused with BadParametersException.
package morpho.rt.imageconvert

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

object MorphoImageConvert {

    /**
     * Cuts the [width] x [height] area whose top-left corner is at ([x], [y]); parts outside the
     * source stay zero.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun DoCrop(image: Image, width: Int, height: Int, x: Int, y: Int): Image =
        sample(image, width, height) { u, v -> Pair(x + u, y + v) }

    /**
     * Cuts a [width] x [height] area centred on ([centerX], [centerY]) and turned by [angle]
     * degrees.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun DoRotCrop(
        image: Image,
        width: Int,
        height: Int,
        centerX: Int,
        centerY: Int,
        angle: Float,
        algo: SamplingAlgoType
    ): Image {
        val radians = -angle * Math.PI / 180.0
        val cosA = cos(radians)
        val sinA = sin(radians)
        return sample(image, width, height) { u, v ->
            val dx = u - width / 2.0
            val dy = v - height / 2.0
            Pair(
                (centerX + dx * cosA - dy * sinA).roundToInt(),
                (centerY + dx * sinA + dy * cosA).roundToInt()
            )
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun DoResize(image: Image, width: Int, height: Int, algo: SamplingAlgoType): Image =
        sample(image, width, height) { u, v ->
            Pair(u * image.width / width, v * image.height / height)
        }

    /**
     * Encodes the image as JPEG at [quality] (0 to 100).
     */
    @JvmStatic
    @Throws(Exception::class)
    fun RAWToJPG(image: Image, quality: Int): ByteArray =
        encode(image, Bitmap.CompressFormat.JPEG, quality)

    /**
     * Encodes the image as PNG; PNG is lossless, so the compression level only trades size for
     * time and is not needed here.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun RAWToPNG(image: Image, compressionLevel: Int): ByteArray =
        encode(image, Bitmap.CompressFormat.PNG, 100)

    private fun checkPacked(image: Image): ByteArray {
        val buffer = image.buffer ?: throw BadParametersException("Image has no buffer")
        if (image.colorSpace.bytesPerPixel == 0) {
            throw BadParametersException("Color space ${image.colorSpace} is not supported")
        }
        if (image.width <= 0 || image.height <= 0) {
            throw BadParametersException("Image size ${image.width}x${image.height} is not valid")
        }
        return buffer
    }

    private fun sample(image: Image, width: Int, height: Int, source: (Int, Int) -> Pair<Int, Int>): Image {
        val buffer = checkPacked(image)
        if (width <= 0 || height <= 0) {
            throw BadParametersException("Target size ${width}x$height is not valid")
        }
        val bpp = image.colorSpace.bytesPerPixel
        val out = ByteArray(width * height * bpp)
        for (v in 0 until height) {
            for (u in 0 until width) {
                val (sx, sy) = source(u, v)
                if (sx < 0 || sy < 0 || sx >= image.width || sy >= image.height) continue
                val from = sy * image.stride + sx * bpp
                if (from + bpp > buffer.size) continue
                System.arraycopy(buffer, from, out, (v * width + u) * bpp, bpp)
            }
        }
        return Image(image.colorSpace, width, height, image.resolution, width * bpp).also {
            it.buffer = out
        }
    }

    private fun encode(image: Image, format: Bitmap.CompressFormat, quality: Int): ByteArray {
        val buffer = checkPacked(image)
        val bpp = image.colorSpace.bytesPerPixel
        val pixels = IntArray(image.width * image.height)
        for (y in 0 until image.height) {
            for (x in 0 until image.width) {
                val i = y * image.stride + x * bpp
                if (i + bpp > buffer.size) continue
                fun b(k: Int) = buffer[i + k].toInt() and 0xFF
                pixels[y * image.width + x] = when (image.colorSpace) {
                    ColorSpace.Y8 -> argb(255, b(0), b(0), b(0))
                    ColorSpace.Y16LE -> argb(255, b(1), b(1), b(1))
                    ColorSpace.A8Y8 -> argb(b(0), b(1), b(1), b(1))
                    ColorSpace.RGB24 -> argb(255, b(0), b(1), b(2))
                    ColorSpace.RGBA32 -> argb(b(3), b(0), b(1), b(2))
                    else -> throw BadParametersException("Color space ${image.colorSpace} cannot be encoded")
                }
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
        val out = ByteArrayOutputStream()
        if (!bitmap.compress(format, quality, out)) {
            throw Exception("Image could not be encoded as $format")
        }
        bitmap.recycle()
        return out.toByteArray()
    }

    private fun argb(a: Int, r: Int, g: Int, b: Int): Int = (a shl 24) or (r shl 16) or (g shl 8) or b
}
