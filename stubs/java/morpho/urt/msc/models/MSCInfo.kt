// Stand-in for the capture engine's version info type (vendor library, not served).
package morpho.urt.msc.models

/**
 * Version of the native engine as it reports it.
 */
class MSCInfo(val versionName: String)
