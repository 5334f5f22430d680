// Stand-in for the image conversion library's error type (vendor library, not served).
package morpho.rt.imageconvert

/**
 * Raised when an image cannot be converted.
 */
open class Exception(message: String? = null) : java.lang.Exception(message)
