/*
 * Turns crop updates into overlay events. It sends an oval only when the radius or position
 * changes, and a rotation only when the stability changes.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.remote.model.OvalOverlay

class OvalOverlayHandler(private val aggregator: CaptureListener): CropListener {
    private var lastKey: String = ""
    private var lastStability = -1

    override fun onCropChanged(radius: Int, x: Int, y: Int, stability: Int) {

        val key = "$radius:$x:$y"
        val equals = key == lastKey
        lastKey = key



        if(!equals) {
            // The oval is 1.8 times the radius wide and 2.2 times the radius tall, so a radius of
            // 100 gives 180 by 220, centered at x, y.
            aggregator.onOvalOverlay(OvalOverlay(
                radius * 1.8f,
                radius * 2.2f,
                x.toFloat(),
                y.toFloat(),
            ))
        }

        val stabilityEquals = stability == lastStability
        lastStability = stability

        if(!stabilityEquals) {
            // Clamped to 0..100 and then scaled, so a stability of 150 becomes 1.0 and 40 becomes
            // 0.4.
            aggregator.onRotation( stability.coerceIn(0, 100) / 100f)
        }
    }
}
