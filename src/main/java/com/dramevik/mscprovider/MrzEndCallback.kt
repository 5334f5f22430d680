/*
 * On the MRZ_END event, tells the capture callback that capture has started.
 */
package com.dramevik.mscprovider

class MrzEndCallback (
    private val aggregator: CaptureCallback
) : CaptureEvent(CaptureEventType.MRZ_END) {
    override fun Callback(){
        aggregator.onCaptureStarted()
    }
}
