/*
 * Reports labelled MRZ line strings to the aggregator's onError with their line number, then
 * signals that capture has started again.
 */
package com.dramevik.mscprovider

internal class MrzStringCallback(private val aggregator: CaptureCallback, private val mscEngineWrapper: MscEngineWrapper): CaptureEvent(CodedEventType.STRING_CODED) {
    override fun Callback() {
        val label = mscEngineWrapper.getStringParameter(MrzKey.LABEL.key)
        val mrzString = mscEngineWrapper.getStringParameter(MrzKey.MRZ_STRING.key)

        if (allNonNull(label, mrzString)) {
            if (label!!.contains("MRZLine")) {
                // For example, label "MRZLine2" yields 2; any other leftover text makes toInt
                // throw NumberFormatException.
                aggregator.onError(mrzString!!, label.replace("MRZLine", "").toInt())
                aggregator.onCaptureStarted()
            }
        }
    }
}
