// Stand-in for the capture engine's buffer model type (vendor library, not served).
package morpho.urt.msc.models

/**
 * A byte buffer handed to or from the engine, with its length in bytes.
 */
class RTBuffer(val data: ByteArray, val size: Int)
