/*
 * Describes an oval by width, height and centre point; the companion holds fixed multipliers, and
 * nothing in this class applies them.
 */
package com.dramevik.capture.face.api.remote.model

data class OvalOverlay(val width: Float, val height: Float, val centerX: Float, val centerY: Float) {
    companion object {
        const val BASE_RADIUS_MULTIPLIER: Float = 2f

        const val WIDTH_RADIUS_MULTIPLIER: Float = .9f
        const val HEIGHT_RADIUS_MULTIPLIER: Float = 1.1f
    }

}
