// Stand-in for the replay/recording library's container type (vendor native library, not served).
package morpho.rt.rtv

/**
 * A recording container held by the native library. Without that library there is no native
 * container behind it.
 */
open class Container {
    /**
     * Releases the container; nothing is held here, so it does nothing.
     */
    open fun Close() {
    }

    /**
     * The native pointer the engine is given. There is none without the native library.
     */
    open fun getNativeHandle(): Long {
        throw UnsupportedOperationException("The native RTV container library is not available")
    }

    /**
     * The same native pointer, read as a property.
     */
    val nativeHandle: Long
        @JvmName("nativeHandleProperty") get() = getNativeHandle()
}
