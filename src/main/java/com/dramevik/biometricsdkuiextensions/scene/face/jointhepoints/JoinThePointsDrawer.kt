package com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints

import com.dramevik.biometricsdkuiextensions.model.common.Point
import com.dramevik.biometricsdkuiextensions.model.common.Position

/**
 * What the join-the-points scene draws. Targets are numbered from 1; positions are in preview
 * pixels.
 */
interface JoinThePointsDrawer {
    fun drawPointerAt(point: Point)
    fun drawPointerAt(position: Position)
    fun pointerVisible()
    fun drawPointerCollisionWithActiveTarget()
    fun drawPointerNoCollisionWithActiveTarget()

    fun setTargetSize(targetNumber: Int, radius: Int)
    fun drawTargetAt(point: Point, targetNumber: Int)
    fun drawTargetReadyToCapture(targetNumber: Int)
    fun drawTargetPointing(targetNumber: Int)
    fun drawTargetNoMorePointed(targetNumber: Int)
    fun drawTargetCaptured(targetNumber: Int)

    /**
     * stability is 0-100: how long the pointer has stayed on the target.
     */
    fun drawStability(stability: Int, targetNumber: Int)

    fun animateSuccess(onFinish: () -> Unit)
    fun animateCaptureFailure(targetNumber: Int, onFinish: () -> Unit)
    fun animateTimeoutFailure(targetNumber: Int, onFinish: () -> Unit)
}
