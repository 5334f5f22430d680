/*
 * Provides the fluent builder base for capture processes: each chained setter writes straight into
 * the ICaptureOptions that the subclass returns from getOptions and then returns self. The
 * properties keep no state of their own, so earlier settings persist only if getOptions returns
 * the same options object on every call; only the preview surface is held in a field here.
 */
package com.dramevik.smartsdk.wrapper.builder

import com.dramevik.smartsdk.wrapper.CaptureProcess
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import morpho.urt.msc.mscengine.MorphoSurfaceView

abstract class CaptureProcessBuilder<T, R> : CaptureProcess.Builder<T, R> {

  /**
   * Stays null until preview() is called.
   */
  protected var preview: MorphoSurfaceView? = null

  /**
   * Subclasses return themselves typed as T, so chained calls keep the concrete builder type.
   */
  protected abstract val self: T
  protected abstract fun getOptions(): ICaptureOptions

  /**
   * Both read and write go through getOptions, so this mirrors the options' debug settings.
   */
  protected var debugDataSettings: DebugDataSettings
    get() = getOptions().debugSettings
    // Own JVM name, so the setter does not clash with the builder method setDebugDataSettings
    @JvmName("setDebugDataSettings_2")
    set(value) {
      getOptions().setDebugDataSettings(value)
    }

  override fun setDebugDataSettings(debugDataSettings: DebugDataSettings): T {
    this.debugDataSettings = debugDataSettings
    return self
  }

  protected var camera: Camera
    get() = getOptions().camera
    set(value) {
      getOptions().camera = value
    }

  override fun camera(camera: Camera): T {
    this.camera = camera
    return self
  }

  protected var torch: Torch
    get() = getOptions().torch
    set(value) {
      getOptions().torch = value
    }

  override fun torch(torch: Torch): T {
    this.torch = torch
    return self
  }

  protected var overlay: Overlay
    get() = getOptions().overlay
    set(value) {
      getOptions().overlay = value
    }

  override fun overlay(overlay: Overlay): T {
    this.overlay = overlay
    return self
  }


  /**
   * Passed to captureTimeout as given; no range check is made here.
   */
  protected var timeout: Long
    get() = getOptions().captureTimeout
    set(value) {
      getOptions().captureTimeout = value.toLong()
    }

  override fun timeout(timeout: Long): T {
    this.timeout = timeout
    return self
  }

  override fun preview(preview: MorphoSurfaceView): T {
    this.preview = preview
    return self
  }
}
