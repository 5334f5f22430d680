// Stand-in for the image conversion library's bad-parameter error (vendor library, not served).
package morpho.rt.imageconvert

/**
 * Raised when an image or a size given to the converter is not usable.
 */
class BadParametersException(message: String? = null) : Exception(message)
