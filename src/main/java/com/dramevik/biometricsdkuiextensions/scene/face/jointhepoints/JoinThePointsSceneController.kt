/*
 * Drives a join-the-points face capture scene by turning SDK callbacks for the pointer, the
 * targets and stability into calls on a JoinThePointsSceneDrawer. Pointer updates either go
 * straight to the drawer or pass through the interpolator, whose output is wired in prepareDrawer
 * and drawn by onInterpolatedPositionReceived. Target updates draw each target numbered from 1 and
 * track the current one as activeTarget. Stability updates mark that target as connected and then
 * captured. Per-capture state lives in fields and captureInformation, and cleanController clears
 * it on stop and destroy.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints

import com.dramevik.biometricsdkuiextensions.model.common.Point
import com.dramevik.biometricsdkuiextensions.model.common.Position
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.scene.face.FaceCaptureSceneController
import com.dramevik.biometricsdkuiextensions.scene.listeners.JTPCallbackListener
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint
import kotlin.math.abs

internal class JoinThePointsSceneController : FaceCaptureSceneController, JTPCallbackListener {

    /**
     * Latest target reported as current, used for the pointer collision test; while it is null,
     * pointer updates return before animateTargetIfPointed.
     */
    private var currentTarget: Cr2dTargetPoint? = null
    internal val jtpSettings: JoinThePointsCaptureSettings

    /**
     * One-shot guards so the starting point is placed at the first shown pointer position and
     * sized once per capture; cleanController clears both.
     */
    private var startingPointSet: Boolean = false
    private var startingPointSizeSet: Boolean = false

    /**
     * Re-cast on every access, so it follows the drawer that prepareDrawer replaces.
     */
    private val pointsDrawer: JoinThePointsDrawer
        get() = sceneDrawer as JoinThePointsDrawer

    internal val captureInformation = LocalCaptureInformation()

    constructor(sceneView: SceneView, settings: JoinThePointsCaptureSettings) : super(
        sceneView,
        settings
    ) {
        jtpSettings = captureSettings as JoinThePointsCaptureSettings
        // Provisional drawer at scale 1; prepareDrawer swaps it for one built with the real scale.
        sceneDrawer = JoinThePointsSceneDrawer(
            Scale2D(DEFAULT_SCALE, DEFAULT_SCALE),
            sceneView,
            settings.sceneSettings as JoinThePointsSceneSettings,
            marginDp
        )
    }

    /**
     * Interpolator is started only when interpolation is enabled, matching the same check in stop.
     */
    override suspend fun onPreviewStarted() {
        if (jtpSettings.useInterpolation) {
            interpolator.start()
        }
        super.onPreviewStarted()
    }

    override fun update(currentPoint: Cr2dCurrentPoint) = whenChallengeIsRunning {
        if (currentPoint.shouldDisplay()) {
            sceneView.hideFeedback()
            val pointerPosition = Point(currentPoint.x, currentPoint.y)

            // Runs before the first pointer draw, so the starting point appears where the pointer
            // was first seen.
            placeStartingPointAndEnablePointerIfUnset(pointerPosition)

            if (jtpSettings.useInterpolation) {
                interpolator.input(Position(pointerPosition.x, pointerPosition.y))
            } else {
                pointsDrawer.drawPointerAt(pointerPosition)
                updateDottedLineNodeAfterFirstTargetJoined()
            }

            // Example: pointer (105, 98) against a target at (100, 100) with radius 10 lies
            // inside, so the target is drawn as pointed.
            animateTargetIfPointed(
                Point(currentPoint.x, currentPoint.y),
                currentTarget ?: return@whenChallengeIsRunning
            )
        }
    }

    /**
     * targetIndex counts every shown target update; markTarget compares it with targetsCount to
     * tell the first round of targets from later ones.
     */
    override fun update(targetPoint: Cr2dTargetPoint) = whenChallengeIsRunning {
        if (targetPoint.shouldDisplay()) {
            resizeStartingPointIfUnset()

            // The SDK number is shifted by one, so SDK target 0 is drawn and tracked as target 1;
            // activeTarget always holds the shifted number.
            val targetNumber = properTargetNumber(targetPoint.number)
            pointsDrawer.setTargetSize(targetNumber, targetPoint.radius)
            pointsDrawer.drawTargetAt(Point(targetPoint.x, targetPoint.y), targetNumber)

            if (targetPoint.isCurrent) {
                currentTarget = targetPoint
                setNewCurrentTargetIfChanged(targetNumber)
            }
            markTarget(targetPoint)

            captureInformation.targetIndex++
        }
    }

    internal fun markTarget(targetPoint: Cr2dTargetPoint) {
        // Fires for a non-current target once at least targetsCount updates have been counted and
        // the active target reached full stability. With 3 targets, targetIndex 3 gives 3 > 2.
        // Clearing the flag keeps it to one capture per connection.
        if (!targetPoint.isCurrent && (captureInformation.targetIndex > captureInformation.targetsCount - 1) && captureInformation.isActiveTargetConnected) {
            updateTargetNodesAfterJoin()
            pointsDrawer.drawTargetCaptured(activeTarget)
            captureInformation.isActiveTargetConnected = false
        }
    }

    override fun update(targetsNumber: Int, stability: Int) {
        // Taken from the first call only, and outside whenChallengeIsRunning; after reset it is 0
        // again and is read anew.
        if (captureInformation.targetsCount == 0) captureInformation.targetsCount = targetsNumber

        whenChallengeIsRunning {
            // Nothing is drawn until a current target has been set.
            if (activeTarget != NO_ACTIVE_TARGET_YET) {
                if (stability == MAX_STABILITY) {
                    captureInformation.isActiveTargetConnected = true
                }
                pointsDrawer.drawStability(stability, activeTarget)
                setLastTargetAsCaptured(targetsNumber, stability)
            }
        }
    }

    /**
     * With 3 targets the last SDK number 2 becomes activeTarget 3, which equals targetsNumber, so
     * the last target is marked captured straight from full stability.
     */
    private fun setLastTargetAsCaptured(targetsNumber: Int, stability: Int) {
        if (activeTarget == targetsNumber && stability == MAX_STABILITY) {
            updateTargetNodesAfterJoin()
            pointsDrawer.drawTargetCaptured(activeTarget)
        }
    }

    override fun captureSuccess(onDisplayFinish: () -> Unit) =
        whenChallengeIsRunning {
            super.captureSuccess(onDisplayFinish)
            pointsDrawer.animateSuccess(onDisplayFinish)
        }

    override fun captureFailure(onDisplayFinish: () -> Unit) =
        whenChallengeIsRunning {
            super.captureFailure(onDisplayFinish)
            pointsDrawer.animateCaptureFailure(activeTarget, onDisplayFinish)
        }

    /**
     * In the running case the animation starts before super; if the scene was never prepared there
     * is nothing to animate, so onDisplayFinish is called at once.
     */
    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        whenChallengeIsRunning {
            pointsDrawer.animateTimeoutFailure(activeTarget, onDisplayFinish)
            super.captureTimeout(onDisplayFinish)
        }
        whenSceneNotPrepared {
            onDisplayFinish()
            super.captureTimeout(onDisplayFinish)
        }
    }

    override fun prepareScene() {
        sceneView.prepareScene(jtpSettings.sceneSettings, jtpSettings.targetCount)
    }

    /**
     * Output is wired here, after the drawer exists, so interpolated positions reach the new
     * drawer.
     */
    override fun prepareDrawer(scale: Scale2D) {
        sceneDrawer = JoinThePointsSceneDrawer(
            scale,
            sceneView,
            captureSettings.sceneSettings as JoinThePointsSceneSettings,
            marginDp
        )
        if (jtpSettings.useInterpolation) {
            interpolator.output { position: Position -> onInterpolatedPositionReceived(position) }
        }
    }

    internal fun onInterpolatedPositionReceived(position: Position) = whenChallengeIsRunning {
        pointsDrawer.drawPointerAt(position)
        updateDottedLineNodeAfterFirstTargetJoined()
    }

    internal fun animateTargetIfPointed(pointerPosition: Point, targetPoint: Cr2dTargetPoint) {

        if (targetPointed(
                pointerPosition,
                Point(targetPoint.x, targetPoint.y),
                targetPoint.radius
            )
        ) {
            pointsDrawer.drawTargetPointing(properTargetNumber(targetPoint.number))
            pointsDrawer.drawPointerCollisionWithActiveTarget()
        } else {
            pointsDrawer.drawPointerNoCollisionWithActiveTarget()
            pointsDrawer.drawTargetNoMorePointed(properTargetNumber(targetPoint.number))
        }
    }

    /**
     * Square test: with radius 10, an offset of (7, 8) counts as pointed although its distance is
     * about 10.6.
     */
    private fun targetPointed(
        pointerPosition: Point,
        currentTargetPosition: Point,
        radius: Int
    ): Boolean {

        val deltaX = abs(pointerPosition.x - currentTargetPosition.x)
        val deltaY = abs(pointerPosition.y - currentTargetPosition.y)

        return deltaX <= radius && deltaY <= radius
    }

    /**
     * Redraws only on a change, so repeated updates of the same current target leave the drawing
     * alone.
     */
    internal fun setNewCurrentTargetIfChanged(nextTarget: Int) {
        if (activeTarget != nextTarget) {
            activeTarget = nextTarget
            pointsDrawer.drawTargetReadyToCapture(activeTarget)
        }
    }

    /**
     * Dotted line links the previous target to the pointer: activeTarget 2 updates node 1, and
     * nothing happens before a target is active.
     */
    internal fun updateDottedLineNodeAfterFirstTargetJoined() {
        if (activeTarget > 0) {
            (sceneDrawer as JoinThePointsSceneDrawer).updatePointerNode(activeTarget - 1)
        }
    }

    private fun updateTargetNodesAfterJoin() {
        (sceneDrawer as JoinThePointsSceneDrawer).updateTargetNodes(activeTarget)
    }

    /**
     * Interpolator stops before super, then the capture state is cleared so a new capture starts
     * fresh.
     */
    override fun stop() {
        if (jtpSettings.useInterpolation) {
            interpolator.stop()
        }
        super.stop()
        cleanController()
    }

    override fun destroy() {
        super.destroy()
        cleanController()
    }

    private fun cleanController() {
        captureInformation.reset()
        currentTarget = null
        startingPointSet = false
        startingPointSizeSet = false
    }

    internal fun placeStartingPointAndEnablePointerIfUnset(point: Point) {
        if (!startingPointSet) {
            (sceneDrawer as JoinThePointsSceneDrawer).drawStartingPointAt(point)
            pointsDrawer.pointerVisible()
            startingPointSet = true
        }
    }

    internal fun resizeStartingPointIfUnset() {
        if (!startingPointSizeSet) {
            (sceneDrawer as JoinThePointsSceneDrawer).setStartingPointSizeAndShow()
            startingPointSizeSet = true
        }
    }

    /**
     * Maps the zero-based SDK number to the one-based number the drawer uses.
     */
    internal fun properTargetNumber(actualTargetNumber: Int) = actualTargetNumber + 1

    companion object {
        private const val MARGIN_DP = 50
        private const val DEFAULT_SCALE = 1f
    }

    /**
     * 50 dp margin handed to every drawer this controller builds.
     */
    override val marginDp: Int
        get() = MARGIN_DP

    /**
     * Mutable counters cleared in place by reset, since captureInformation itself is a val.
     */
    internal data class LocalCaptureInformation(
        var isActiveTargetConnected: Boolean = false,
        var targetIndex: Int = 0,
        var targetsCount: Int = 0
    ) {
        fun reset() {
            isActiveTargetConnected = false
            targetsCount = 0
            targetIndex = 0
        }
    }
}
