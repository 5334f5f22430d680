// Stand-in for the capture engine's preview view, which cannot be had here (it belongs to the
// device SDK's native engine). It is a plain container: without the engine it shows no camera
// image.
package morpho.urt.msc.mscengine

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The view the engine draws its camera preview into; overlays are added as children.
 */
class MorphoSurfaceView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * Releases the preview; the view is not used afterwards.
     */
    fun onDestroy() {
        removeAllViews()
    }
}
