package com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator

import com.dramevik.biometricsdkuiextensions.model.common.Position

/**
 * Turns the jumps between reported positions into a smooth movement.
 */
interface Interpolator {
    fun start()
    fun stop()
    fun input(position: Position)
    fun output(onPosition: (Position) -> Unit)
}
