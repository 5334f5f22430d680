// Stand-in for the capture engine's callback type (vendor library, not served).
package morpho.urt.msc.models

/**
 * Called by the engine when the event it was registered for happens.
 */
interface MSCCallback {
    fun Callback()
}
