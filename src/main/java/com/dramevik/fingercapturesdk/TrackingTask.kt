/*
 * On each TRACKING event, reads the finger's position, size and orientation and the preview size
 * from msc, and forwards them to the aggregator as a FingerBox.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.FingerBox

internal class TrackingTask(
    private val msc: MscPreviewController,
    private val aggregator: FingerCaptureListener
) : MscCallbackBase(MscEventType.TRACKING) {

    override fun Callback() {
        val x = msc.getIntParam(204802)
        val y = msc.getIntParam(204803)
        val w = msc.getIntParam(204804)
        val h = msc.getIntParam(204805)
        val orientation = msc.getIntParam(204806)
        val previewWidth = msc.getIntParam(198152)
        val previewHeight = msc.getIntParam(198153)

        // Nothing is sent unless all seven parameters have values.
        if (NullChecks.allNotNull(x, y, w, h, orientation, previewHeight, previewWidth)) {
            // x and y are treated as the box centre and shifted to its top-left corner, so x = 200
            // with w = 100 gives 150; integer division drops the half for odd sizes.
            aggregator.onFingerBox(
                FingerBox(
                    x!! - (w!! / 2),
                    y!! - (h!! / 2),
                    w,
                    h,
                    previewWidth!!,
                    previewHeight!!,
                    orientation!!
                )
            )
        }
    }
}
