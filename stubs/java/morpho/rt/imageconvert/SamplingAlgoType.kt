// Stand-in for the image conversion library's sampling choice (vendor library, not served).
package morpho.rt.imageconvert

/**
 * How pixels are picked when an image is resized or rotated.
 */
enum class SamplingAlgoType {
    LI_SAT_NEAREST
}
