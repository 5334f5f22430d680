package com.dramevik.mscprovider

import com.google.gson.Gson
import com.dramevik.capture.document.api.model.Point

/**
 * Class that is responsible for getting information about document corners found from the engine and reporting it using
 * [CaptureCallback.onDocumentCornersDetected] to aggregator.
 *
 * @property aggregator Instance of [CaptureCallback] used for reporting to the client.
 * @property mscEngineWrapper Instance of [MscEngineWrapperType] used for getting information about tracking from the engine.
 */
internal class TrackingCallback(
    private val aggregator: CaptureCallback,
    private val mscEngineWrapper: MscEngineWrapperType
) : CaptureEvent(CaptureEventType.TRACKING_ENTRY) {

    override fun onEventOccurred() {
        val tracking = mscEngineWrapper.getIntParameter(EngineField.DOCUMENT_LOCATION.key)
        // The engine returns doubles, and they are narrowed to Float for Point.
        val x1 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_X1.key)?.toFloat()
        val y1 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_Y1.key)?.toFloat()
        val x2 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_X2.key)?.toFloat()
        val y2 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_Y2.key)?.toFloat()
        val x3 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_X3.key)?.toFloat()
        val y3 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_Y3.key)?.toFloat()
        val x4 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_X4.key)?.toFloat()
        val y4 = mscEngineWrapper.getDoubleParameter(EngineField.TRACKING_Y4.key)?.toFloat()

        // Nothing is reported unless the section value and all eight coordinates are present. A
        // missing value also skips the ESF report below.
        if (allNonNull(tracking, x1, y1, x2, y2, x3, y3, x4, y4)) {
            val p1 = Point(x1!!, y1!!)
            val p2 = Point(x2!!, y2!!)
            val p3 = Point(x3!!, y3!!)
            val p4 = Point(x4!!, y4!!)

            val esfFields = mscEngineWrapper.getStringParameter(AnalyticsKey.DOCUMENT_ESF_ANALYTICS.key)

            // ESF info is sent before the corners, and only when the engine returns a string.
            // Malformed JSON makes Gson throw, and then the corners are not reported.
            esfFields?.let {
                val model: EsfFrameInfo = Gson().fromJson(esfFields, EsfFrameInfo::class.java)
                aggregator.onEsfFrameInfo(model)
            }

            // Only 256, 257 and 258 map to a named section; any other value is reported as
            // UNKNOWN.
            val section = when (tracking) {
                256 -> DocumentCorners.MRZ
                257 -> DocumentCorners.DATAPAGE
                258 -> DocumentCorners.PHOTO
                else -> DocumentCorners.UNKNOWN
            }

            aggregator.onDocumentCornersDetected(section, p1, p2, p3, p4)
        }
    }
}
