// Stand-in for the image conversion library's pixel layouts (vendor library, not served).
package morpho.rt.imageconvert

/**
 * Pixel layout of an [Image] buffer; [bytesPerPixel] is 0 for the planar (two-plane) layouts.
 */
enum class ColorSpace(val bytesPerPixel: Int) {
    Y8(1),
    Y16LE(2),
    RGB24(3),
    RGBA32(4),
    NV12(0),
    NV21(0),
    YUV444(3),
    AYUV444(4),
    A8Y8(2)
}
