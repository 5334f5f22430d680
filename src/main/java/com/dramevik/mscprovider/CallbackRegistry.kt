/*
 * Builds one handler for each engine event handled here and registers each with the engine
 * wrapper. All twelve handlers share the same aggregator, and most also take the engine wrapper to
 * read parameters. Building the registry only creates the handlers. Nothing reaches the engine
 * until registerAll is called.
 */
package com.dramevik.mscprovider

class CallbackRegistry(aggregator: CaptureCallback, private val mscEngineWrapper: MscEngineWrapper) {

    /**
     * Each handler is created once per registry, so repeated registerAll calls register the same
     * instances again.
     */
    private val documentImageCallback = DocumentCodedCallback(aggregator, mscEngineWrapper)
    private val feedbackCallback = FeedbackCallback(aggregator)
    private val imageCodedCallback = ImageCodedCallback(aggregator, mscEngineWrapper)
    private val imageQualityCallback = ImageQualityCallback(aggregator, mscEngineWrapper)
    private val timeoutCallback = TimeoutCallback(aggregator)
    private val trackingCallback = TrackingCallback(aggregator, mscEngineWrapper)
    private val trackingSequenceFinishedListener = TrackingSequenceFinishedListener(aggregator)
    private val scoreCallback = ScoreCallback(aggregator, mscEngineWrapper)
    private val extractionCallback = ExtractionCallback(aggregator, mscEngineWrapper)
    private val mrzStringCallback = MrzStringCallback(aggregator, mscEngineWrapper)
    private val mrzLineCallback = MrzLineCallback(aggregator, mscEngineWrapper)
    private val mrzEndCallback = MrzEndCallback(aggregator)

    /**
     * The registration key is the numeric value of the handler's own event type, so this class
     * never spells out event codes itself.
     */
    private fun register(callback: CaptureEvent) {
        mscEngineWrapper.registerCallback(callback.type().value, callback)
    }

    /**
     * Makes one registerCallback call per handler, in this order; calling it twice repeats every
     * registration.
     */
    fun registerAll() {
        register(documentImageCallback)
        register(imageCodedCallback)
        register(imageQualityCallback)
        register(timeoutCallback)
        register(trackingCallback)
        register(scoreCallback)
        register(extractionCallback)
        register(mrzStringCallback)
        register(mrzLineCallback)
        register(mrzEndCallback)
        register(feedbackCallback)
        register(trackingSequenceFinishedListener)
    }
}
