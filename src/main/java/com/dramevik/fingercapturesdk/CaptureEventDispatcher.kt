/*
 * Receives capture engine events and routes them. Distance, feedback, error and latent-image
 * events are posted to the UI coroutine scope for the UI callbacks and client listeners, while
 * finger boxes and frame images are kept in two separate buffers. A finished capture hands the
 * buffered images to the batch listener, a cancel turns the buffered boxes into a tracking result,
 * and a failure clears both buffers. onBatch must run before onCaptureStarted and
 * onCaptureFinished, or those calls reach nothing.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.listeners.FingerCaptureListeners
import com.dramevik.capture.finger.api.listeners.LatentCaptureListeners
import com.dramevik.capture.finger.api.model.CaptureDistanceRangeResult
import com.dramevik.capture.finger.api.model.CurrentCaptureDistance
import com.dramevik.capture.finger.api.model.Error
import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.capture.finger.api.model.FingerCaptureInfo
import com.dramevik.capture.finger.api.model.LatentImage
import com.dramevik.capture.finger.api.model.LatentSuccess
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Internal listener which controls UI according to situation during capture
 */
internal class CaptureEventDispatcher(
	private val ui: FingerCaptureCallbacks,
	captureLogger: CaptureLogger,
	private val captureListener: FingerCaptureListeners,
	private val uiScope: CoroutineScope,
) : FingerCaptureListener {

	/**
	 * Null until onBatch sets it; while null, the safe calls drop start and finish events.
	 */
	private var capture: FingerBatchListener? = null

	private val boxTracker = FingerBoxBuffer2()
	private val fingerImageSaver = FingerBoxBuffer()

	/**
	 * Listener and UI work is launched in uiScope, so it runs in that scope's context rather than
	 * in the caller's.
	 */
	private fun launchOnUi(block: () -> Unit) {
		uiScope.launch { block() }
	}

	override fun onCaptureStarted() {
		capture?.onStarted()
	}

	override fun onFrame(fingerImage: FingerImage) {
		fingerImageSaver.addFingerBox(fingerImage)
	}

	override fun onCaptureDistanceRange(captureDistanceRangeResult: CaptureDistanceRangeResult) {
		launchOnUi {
			captureListener.currentDistanceListener
				.onCaptureDistanceRangeInformation(captureDistanceRangeResult)
		}
	}

	override fun onCurrentCaptureDistance(distance: CurrentCaptureDistance) {
		launchOnUi {
			captureListener.currentDistanceListener
				.onCurrentCaptureDistance(distance)
			ui.onCurrentDistance(distance)
		}
	}

	override fun onError(error: Error) {
		launchOnUi {
			// Errors reach the client only when the listeners are latent ones; other listener
			// types get no error here.
			if (captureListener is LatentCaptureListeners) {
				captureListener.result.onError(error)
			}
		}
	}

	override fun onFingerBox(fingerBox: FingerBox) {
		boxTracker.addFingerBox(fingerBox)
	}

	override fun onFingerCaptureInfo(fingerCaptureInfo: FingerCaptureInfo) {
		launchOnUi {
			ui.onFingerInfo(fingerCaptureInfo)
			captureListener.feedbackListener.onCaptureInfo(fingerCaptureInfo)
		}
	}

	override fun onLatentImage(latentImage: LatentImage) {
		launchOnUi {
			if (captureListener is LatentCaptureListeners) {
				captureListener.result.onSuccess(LatentSuccess(latentImage))
			}
		}
	}

	override fun onBatch(capture: FingerBatchListener) {
		this.capture = capture
	}

	@Throws(morpho.rt.imageconvert.Exception::class)
	override fun onCaptureFinished() {
		capture?.onImagesReady(fingerImageSaver.takeFingerBoxes())
	}

	override fun onCaptureCanceled() {
		launchOnUi {
			val trackingResult = boxTracker.drainFingerBoxes()
			ui.onTracking(trackingResult)
			captureListener.trackingListener.onTracking(trackingResult)
		}
	}

	override fun onCaptureFailed() {
		// Both buffers are emptied so a failed capture's boxes and frames are not carried into
		// later results.
		boxTracker.clearFingerBoxes()
		fingerImageSaver.clear()
	}
}
