/*
 * Runs on the liveness-active capture event. It polls the MSC wrapper for the current face
 * position and the guidance values. It feeds that position to the face movement detector. It then
 * passes a LivenessActiveResponse to the state observer. The position goes to the detector only
 * when both coordinates are present, but every other value goes into the response exactly as read,
 * including nulls.
 */
package com.dramevik.facecapturesdk

class LivenessActiveCallback(
    private val handler: StateObserver,
    private val faceMovementDetector: FaceMovementDetector,
    private val mscWrapper: MscWrapper2
) : CallbackTask(CaptureEventType.LIVENESS_ACTIVE) {

    override fun Callback() {
        val x = mscWrapper.getValue(GuidanceParameter.CURRENT_X.code)
        val y = mscWrapper.getValue(GuidanceParameter.CURRENT_Y.code)

        // If one axis is missing, the movement update is skipped, but the response below still
        // carries x and y, including the null.
        if (allNonNull(x, y)) {
            faceMovementDetector.updatePosition(Pair(x!!, y!!))
        }

        // The preview width is read with an ImageParameter code, not a GuidanceParameter code.
        val previewWidth = mscWrapper.getValue(ImageParameter.PREVIEW_WIDTH.code)
        val sequenceCount = mscWrapper.getValue(GuidanceParameter.SEQUENCE_COUNT.code)
        val sequenceCurrent = mscWrapper.getValue(GuidanceParameter.SEQUENCE_CURRENT.code)

        val targetX = mscWrapper.getValue(GuidanceParameter.TARGET_X.code)
        val targetY = mscWrapper.getValue(GuidanceParameter.TARGET_Y.code)
        val targetRadius = mscWrapper.getValue(GuidanceParameter.TARGET_RADIUS.code)
        val targetNumber = mscWrapper.getValue(GuidanceParameter.TARGET_NUMBER.code)
        val targetStability = mscWrapper.getValue(GuidanceParameter.STABILITY.code)

        // A missing flag defaults to showing the target; only an explicit 0 hides it, so a value
        // of 1 or 5 both give true.
        val displayTarget = mscWrapper.getValue(GuidanceParameter.DISPLAY_TARGET.code).let {
            when(it) {
                null -> true
                else -> when(it) {
                    0 -> false
                    else -> true
                }
            }
        }

        // Uses the same rule as displayTarget: null or any nonzero value shows the
        // current-position marker.
        val displayCurrent = mscWrapper.getValue(GuidanceParameter.DISPLAY_CURRENT.code).let {
            when(it) {
                null -> true
                else -> when(it) {
                    0 -> false
                    else -> true
                }
            }
        }

        val response = LivenessActiveResponse(
            previewWidth = previewWidth,
            sequenceCount = sequenceCount,
            sequenceCurrent = sequenceCurrent,
            targetX = targetX,
            targetY = targetY,
            targetRadius = targetRadius,
            currentX = x,
            currentY = y,
            targetNumber = targetNumber,
            stability = targetStability,
            displayTarget = displayTarget,
            displayCurrent = displayCurrent
        )

        // The observer receives a response on every call, even when every guidance value read back
        // as null.
        handler.onStateChanged(response)
    }
}
