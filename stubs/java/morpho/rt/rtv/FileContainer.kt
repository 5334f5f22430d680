// Stand-in for the replay/recording library's file container (vendor native library, not served).
package morpho.rt.rtv

/**
 * A container backed by the file at [path]; the flags are kept as given.
 */
class FileContainer(val path: String, val readMode: Boolean, val createIfMissing: Boolean) : Container()
