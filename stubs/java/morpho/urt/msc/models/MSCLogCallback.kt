// Stand-in for the capture engine's log callback type (vendor library, not served).
package morpho.urt.msc.models

/**
 * Receives the engine's log lines with their level.
 */
interface MSCLogCallback {
    fun LogCallback(level: Int, message: String)
}
