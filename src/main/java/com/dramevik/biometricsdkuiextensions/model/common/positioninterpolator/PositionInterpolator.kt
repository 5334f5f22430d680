package com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator

import android.os.Handler
import android.os.Looper
import com.dramevik.biometricsdkuiextensions.model.common.Position
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * While started, each input becomes the target the output moves towards: every frame (16 ms, on
 * the main thread) the output covers a third of the remaining distance, until it is there.
 */
class PositionInterpolator : Interpolator {

    private val handler = Handler(Looper.getMainLooper())
    private var onPosition: (Position) -> Unit = {}
    private var running = false
    private var moving = false
    private var currentX = 0f
    private var currentY = 0f
    private var target: Position? = null

    private val frame = object : Runnable {
        override fun run() {
            val goal = target ?: return
            currentX += (goal.x - currentX) * STEP
            currentY += (goal.y - currentY) * STEP
            if (abs(goal.x - currentX) < 1f && abs(goal.y - currentY) < 1f) {
                currentX = goal.x.toFloat()
                currentY = goal.y.toFloat()
                moving = false
            }
            onPosition(Position(currentX.roundToInt(), currentY.roundToInt()))
            if (moving) handler.postDelayed(this, FRAME_MILLIS)
        }
    }

    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
        moving = false
        target = null
        handler.removeCallbacks(frame)
    }

    /**
     * The first position after start is taken as it is.
     */
    override fun input(position: Position) {
        if (!running) return
        if (target == null) {
            currentX = position.x.toFloat()
            currentY = position.y.toFloat()
        }
        target = position
        if (!moving) {
            moving = true
            handler.post(frame)
        }
    }

    override fun output(onPosition: (Position) -> Unit) {
        this.onPosition = onPosition
    }

    companion object {
        private const val STEP = 1f / 3
        private const val FRAME_MILLIS = 16L
    }
}
