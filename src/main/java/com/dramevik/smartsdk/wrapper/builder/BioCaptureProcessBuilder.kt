/*
 * Holds the success and failure callbacks shared by biometric capture builders; each setter stores
 * its lambda and returns self so calls chain, while subclasses supply the capture options.
 */
package com.dramevik.smartsdk.wrapper.builder

import com.dramevik.smartsdk.wrapper.BioCaptureProcess
import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage

abstract class BioCaptureProcessBuilder<T,R> : CaptureProcessBuilder<T,R>(), BioCaptureProcess.Builder<T,R> {

  /**
   * Both defaults are no-ops, so outcomes without a registered callback are dropped.
   */
  protected var onSuccess : (MorphoImage) -> Unit = {}
  protected var onFailure : (CaptureFailure) -> Unit= {}

  protected abstract fun getBioCaptureOption() : ICaptureOptions

  override fun onSuccess(onSuccess: (MorphoImage) -> Unit): T {
    this.onSuccess = onSuccess
    return self
  }

  override fun onFailure(onFailure: (CaptureFailure) -> Unit): T {
    this.onFailure = onFailure
    return self
  }
}
