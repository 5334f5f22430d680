/*
 * On each MRZ_LINE event, reads the recognized line text and its line number from the engine and
 * passes both to the aggregator's onError. The call is made only when the check on both values
 * passes, and otherwise the event does nothing.
 */
package com.dramevik.mscprovider

class MrzLineCallback (
    private val aggregator: CaptureCallback,
    private val mscEngineWrapper: MscEngineWrapper
    ): CaptureEvent(CaptureEventType.MRZ_LINE) {
    override fun Callback() {
        val mrzLine = mscEngineWrapper.getStringParameter(MrzKey.MRZ_LINE.value())
        val mrzLineNum = mscEngineWrapper.getIntParameter(MrzKey.MRZ_LINENUM.value())
        val mrzConsor = mscEngineWrapper.getIntParameter(MrzKey.MRZ_CONSORANK.value())
        if (allNonNull(mrzLine, mrzLineNum)) {
            aggregator.onError(mrzLine!!,mrzLineNum!!)
        }
    }
}
