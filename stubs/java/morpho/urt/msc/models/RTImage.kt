// Stand-in for the capture engine's image model type (vendor library, not served).
package morpho.urt.msc.models

/**
 * A raw image from the engine: its pixels in [data], laid out by [colorSpace] code, [width], [height] and [stride].
 */
class RTImage(
    val data: RTBuffer,
    val colorSpace: Int,
    val width: Int,
    val height: Int,
    val stride: Int,
    val resolutionDPI: Int
)
