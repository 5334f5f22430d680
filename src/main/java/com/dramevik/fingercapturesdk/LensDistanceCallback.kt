/*
 * Turns MSC lens readings into distance feedback for the finger capture listener.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.CurrentCaptureDistance
import com.dramevik.capture.finger.api.model.FingerCaptureInfo

internal class LensDistanceCallback(private val msc: MscPreviewController, private val aggregator: FingerCaptureListener) : MscCallbackBase(MscEventType.INFO) {
    override fun Callback() {

        // Each score may be null, and if any of the three is missing the callback reports nothing.
        val lensCurrentPosition = msc.getScore(LensParameter.LENS_POSITION.code)?.toFloat()
        val lensMin = msc.getScore(LensParameter.LENS_MIN.code)?.toFloat()
        val lensMax = msc.getScore(LensParameter.LENS_MAX.code)?.toFloat()

        if (NullChecks.allNotNull(lensCurrentPosition, lensMax, lensMin)) {

            // The raw lens position is reported first, then its class: with min 3 and max 8,
            // position 2 is TOO_CLOSE, 9 is TOO_FAR, and 3, 5 or 8 is OPTIMAL.
            aggregator.onCurrentCaptureDistance(CurrentCaptureDistance(lensCurrentPosition!!))

            aggregator.onFingerCaptureInfo(
                when {
                    lensCurrentPosition < lensMin!! -> FingerCaptureInfo.TOO_CLOSE
                    lensCurrentPosition > lensMax!! -> FingerCaptureInfo.TOO_FAR
                    else -> FingerCaptureInfo.OPTIMAL
                }
            )
        }
    }
}
