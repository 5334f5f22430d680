/*
 * Turns each liveness active state into pointer, target and progress callbacks, and sends each one
 * only when it differs from the cached value. There are three independent sections, and each runs
 * only when allNonNull accepts the fields it reads. X coordinates are mirrored against the preview
 * width. Targets are cached per target number, and target 0 gets special handling of its current
 * flag through zeroTargetShown.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo

/**
 * Handles parsing of liveness active response
 *
 * Only notifies listener of parts of the [LivenessActiveResponse] that have been updated since
 * last state
 *
 * @property aggregator receives the updated pointer, target and progress
 */
internal class LivenessActiveResponseProcessor(private val aggregator: CaptureListener) : StateObserver {
    /**
     * Latest TargetInfo per target number. It is only added to or replaced, never cleared, so
     * entries last as long as the processor.
     */
    private val targetInfos = HashMap<Int, TargetInfo>()
    /**
     * Set when target 0 is first cached. Cleared when an update for target 0 arrives with current
     * false. While set, existing targets count as current only if their number is 0.
     */
    private var zeroTargetShown = false

    private var lastPointerInfo: PointerInfo? = null

    private var lastTargetInfo: TargetInfo? = null

    /**
     * Starts at -1, so the first stability and sequence pair counts as a change unless both values
     * are -1.
     */
    private var lastStability: Int = -1

    private var lastSequenceCount = -1
    override fun onStateChanged(livenessActiveResponse: LivenessActiveResponse) {
        val state = livenessActiveResponse
        if (allNonNull(
                state.previewWidth, state.currentX, state.currentY, state.displayCurrent
            )
        ) {
            // Mirrors horizontally: previewWidth 480 and currentX 100 give pointerX 380.
            val pointerX = state.previewWidth!! - state.currentX!!
            val pointerY = state.currentY!!
            val show = state.displayCurrent!!

            // With no cached pointer the result is true, so the first complete pointer is always
            // sent.
            val changed =
                lastPointerInfo?.let { pointer -> pointer.x != pointerX || pointer.y != pointerY || pointer.show != show }
                    ?: true

            if (changed) {
                lastPointerInfo = PointerInfo(
                    pointerX, pointerY, show
                )
            }

            if (changed)
                aggregator.onPointerInfo(
                    PointerInfo(
                        pointerX, state.currentY!!, state.displayCurrent!!
                    )
                )
        }


        if (allNonNull(
                state.previewWidth,
                state.targetX,
                state.targetY,
                state.targetRadius,
                state.displayTarget,
                state.targetNumber,
                state.stability,
                state.sequenceCurrent
            )
        ) {
            // The same mirroring applies to targets; the target is current when its number equals
            // sequenceCurrent.
            val x = state.previewWidth!! - state.targetX!!
            val current = state.targetNumber!! == state.sequenceCurrent!!
            val changed =
                updateTarget(
                    x,
                    state.targetY!!,
                    state.targetRadius!!,
                    state.displayTarget!!,
                    state.targetNumber!!,
                    state.stability!!,
                    current
                )
            if (changed) {
                // updateTarget sets lastTargetInfo whenever it returns true, so this sends the
                // target just stored.
                lastTargetInfo?.let { aggregator.onTargetInfo(it) }
            }
        }

        if (allNonNull(state.stability, state.sequenceCount)) {
            val stability = state.stability!!
            val sequence = state.sequenceCount!!
            // apply returns the Boolean unchanged but always caches the new pair. A change in
            // stability alone still resends the same sequenceCount as progress.
            val changed =
                (lastStability != stability || lastSequenceCount != sequence).apply {
                    lastStability = stability
                    lastSequenceCount = sequence
                }

            if (changed) {
                aggregator.onProgress(state.sequenceCount!!)
            }

        }
    }

    /**
     * Determines if the incoming values [x], [y], [radius], [totalPassed], [number], [progress],
     * and [current] are different from values stored in cache
     *
     * @return if any updated values
     */
    private fun updateTarget(
        x: Int,
        y: Int,
        radius: Int,
        totalPassed: Boolean,
        number: Int,
        progress: Int,
        current: Boolean
    ): Boolean {
        var changed = false
        // Progress is clamped and scaled: 42 gives 0.42f, 150 gives 1.0f, and -5 gives 0f.
        val completeness = progress.coerceIn(0, 100) / 100f

        var isCurrentTarget = current
        // This clears the flag before the cache check, so the same update is then judged with
        // zeroTargetShown false.
        if (number == 0 && !isCurrentTarget) {
            zeroTargetShown = false
        }
        //if there is no map with existing targets or if this is an new target
        if (targetInfos.isEmpty() || !targetInfos.containsKey(number)) {
            // For a new target the incoming current flag is ignored: target 0 is stored as current
            // and sets zeroTargetShown, and any other number is stored as not current.
            if (number == 0) {
                val target = TargetInfo(x, y, totalPassed, radius, number, completeness, true)
                targetInfos[number] = target
                lastTargetInfo = target
                zeroTargetShown = true
            } else {
                val target = TargetInfo(x, y, totalPassed, radius, number, completeness, false)
                targetInfos[number] = target
                lastTargetInfo = target
            }
            changed = true
        } else {
            // While target 0 is shown, the computed current flag is overridden: true for target 0
            // and false for every other target.
            if (zeroTargetShown) {
                isCurrentTarget = if (number == 0) true else false
            }
            val lastTarget = targetInfos[number]
            //if a value changed (x, y, totalPassed, radius, completeness, current)
            // if needs an update
            if (lastTarget == null
                || lastTarget.current != isCurrentTarget
                || lastTarget.show != totalPassed
                || lastTarget.x != x
                || lastTarget.y != y
                || lastTarget.radius != radius
                || lastTarget.updateStatus(completeness)
            ) {
                // The displayTarget value arrives as totalPassed and is stored in the position
                // compared against show.
                val target =
                    TargetInfo(x, y, totalPassed, radius, number, completeness, isCurrentTarget)
                lastTargetInfo = target
                targetInfos[number] = target
                changed = true
            }
        }

        return changed
    }

    private fun TargetInfo.updateStatus(completeness: Float): Boolean {
        // Uses exact float inequality and changes nothing; true means the cached completeness
        // differs.
        return this.completeness != completeness
    }
}
