/*
 * On the passive-video event, reads the target position, radius and stability from the MSC wrapper
 * and reports them to the crop listener.
 */
package com.dramevik.facecapturesdk

class PassiveVideoCallback(private val handler: CropListener, private val mscWrapper: MscWrapper2) : CallbackTask(CaptureEventType.PASSIVE_VIDEO) {

    override fun Callback() {
        val x = mscWrapper.getValue(TargetGuidance.TARGET_X.code)
        val y = mscWrapper.getValue(TargetGuidance.TARGET_Y.code)
        val radius = mscWrapper.getValue(TargetGuidance.TARGET_RADIUS.code)
        val stability = mscWrapper.getValue(TargetGuidance.STABILITY.code)

        // All four values must be present; if any one is missing, the event is dropped without
        // notifying the listener.
        if(allNonNull(x, y, radius, stability)) {
            handler.onCropChanged(radius!!, x!!, y!!, stability!!)
        }
    }
}
