/*
 * Specializes the capture builder for face capture: the general options, the bio options and the
 * seed all come from one IFaceCaptureOptions supplied by the subclass. The builder collects
 * feedback, tracking, success and failure callbacks; createHandler asks the factory for a handler
 * built from those options, and configureHandler attaches the callbacks to a handler. The result
 * listener forwards each FaceImage to onSuccess as a MorphoImage.
 */
package com.dramevik.smartsdk.wrapper.builder

import com.dramevik.smartsdk.wrapper.CaptureHandlerFactory
import com.dramevik.smartsdk.wrapper.FaceCaptureProcess
import com.dramevik.smartsdk.wrapper.FaceResultListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.FaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage

abstract class FaceCaptureProcessBuilder<T, R>(var captureHandlerFactory: CaptureHandlerFactory) :
  BioCaptureProcessBuilder<T, R>(), FaceCaptureProcess.Builder<T, R> {

  protected abstract fun getFaceCaptureOptions(): IFaceCaptureOptions

  override fun getOptions(): ICaptureOptions = getFaceCaptureOptions()

  override fun getBioCaptureOption(): ICaptureOptions = getFaceCaptureOptions()

  /**
   * No-op defaults, so configureHandler always has a listener to attach.
   */
  protected var onFeedback: FaceCaptureFeedbackListener = FaceCaptureFeedbackListener { }
  protected var onTracking: FaceCaptureTrackingListener = object : FaceCaptureTrackingListener {
    override fun onTracking(trackingInfo: MutableList<FaceTracking>) {
    }
  }

  protected var seed: Int
    get() = getFaceCaptureOptions().seed
    set(value) {
      getFaceCaptureOptions().seed = value
    }

  override fun seed(seed: Int): T {
    this.seed = seed
    return self
  }

  override fun onFeedback(feedbackListener: FaceCaptureFeedbackListener): T {
    onFeedback = feedbackListener
    return self
  }

  override fun captureHandlerFactory(factory: CaptureHandlerFactory): T {
    this.captureHandlerFactory = factory
    return self
  }

  /**
   * Reads onTracking, onFeedback and onFailure at call time, so later changes to them do not reach
   * this handler; the cast means any IFaceCaptureHandler that is not a FaceCaptureHandler throws
   * ClassCastException.
   */
  fun configureHandler(captureHandler: IFaceCaptureHandler) {
    setListeners(captureHandler)
    (captureHandler as FaceCaptureHandler).setFaceCaptureFeedbackListener(onFeedback)
  }

  override fun onTracking(trackingListener: FaceCaptureTrackingListener): T {
    onTracking = trackingListener
    return self
  }

  fun setListeners(captureHandler: IFaceCaptureHandler) {
    captureHandler.setFaceTrackingListener(onTracking)
    // The success lambda reads the onSuccess property only when a result arrives, so a later
    // onSuccess() call still takes effect, unlike onFailure, which is captured here.
    captureHandler.setFaceCaptureResultListener(
      FaceResultListener(
        { onSuccess(it as MorphoImage) },
        onFailure
      )
    )
  }


  /**
   * Passes the face options as configured so far to the factory.
   */
  suspend fun createHandler() = captureHandlerFactory.createFaceCaptureHandler(getFaceCaptureOptions())


}
