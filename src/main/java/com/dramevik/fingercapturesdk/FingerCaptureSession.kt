/*
 * Drives the native capture engine through a lifecycle kept in an integer state. applyOptions
 * configures the engine, awaitResult starts the preview, getResult starts capture or RTV replay,
 * getLastResult stops it and getNextResult stops the preview. Each call after applyOptions returns
 * a wrong-order error if the state differs from what it expects. Non-zero engine codes become
 * failures through FingerErrorFactory, and zero becomes an empty outcome.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import com.dramevik.capture.finger.api.TorchController
import com.dramevik.capture.finger.api.model.Torch
import com.dramevik.common.capturesdk.core.engine.Engine
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import morpho.urt.msc.models.MSCCallback
import morpho.urt.msc.models.RTImage
import java.util.NoSuchElementException

internal class FingerCaptureSession(
    private val context: Context,
    private val callbacksProvider: FingerEventListener,
    private val pluginLoader: FingerCaptureData,
    private val mscEngine: Engine,
    private val mscCameraPreview: DefaultMetadataProvider,
    private val rtvReplay: RtvReplay,
    private val torchController: TorchControllerImpl
) : MscPreviewController {
  private var state = STATE_CREATED

  /**
   * The listener must also implement CaptureStarter, or this cast throws ClassCastException during
   * construction.
   */
  init {
    (callbacksProvider as CaptureStarter).setMsc(this)
    // Torch changes made through the controller call back into turnTorchOn and turnTorchOff until
    // destroy clears them.
    torchController.setCallbacks(::turnTorchOn, ::turnTorchOff)
    state = STATE_INITIALIZED
  }

  override fun getScore(option: Int): Double? {
    return mscEngine.getDoubleParameter(option)
  }

  override fun getImage(): RTImage? {
    return mscEngine.getRTImageParameter(0x30506)
  }

  override fun registerCallback(code: Int, onCallback: MSCCallback) {
    mscEngine.registerCallback(code, onCallback)
  }

  override fun getIntParam(code: Int): Int? {
    return mscEngine.getIntParameter(code)
  }

  fun getTorchControllerApi(): TorchController = torchController

  /**
   * A rejected call changes nothing. Accepted steps set the new state before triggering the
   * engine, so the state advances even when the engine returns an error code.
   */
  private fun runWithStateCheck(expectedState: Int, step: () -> Int): MscFailure {
    if (state != expectedState) {
      return FingerErrorFactory.INSTANCE.wrongCallbackOrderError
    }
    return runStep(step)
  }

  private fun runStep(step: () -> Int): MscFailure {
    val resultCode = step()
    // For example, a step returning 0 gives EmptyCaptureOutcome, while -6 goes to fromMscCode.
    return if (resultCode != 0) {
      FingerErrorFactory.INSTANCE.fromMscCode(resultCode)
    } else {
      EmptyCaptureOutcome.INSTANCE
    }
  }

  /**
   * Builds the replay container, hands its native handle to the engine, then starts replay. The
   * first non-zero code ends the chain and is returned, and a missing container after a successful
   * build gives -6.
   */
  private fun startReplay(): Int {
    val replayContainerBuild = rtvReplay.createRtvReplayFileContainer()
    val replayStartResultCode = if (replayContainerBuild != 0) {
      replayContainerBuild
    } else {
      rtvReplay.getRtvReplayFileContainer()?.let {
        mscEngine.setPointerParameter(
          MscCameraProperty.REPLAY_RTV.code,
          it.nativeHandle
        )
      } ?: -6
    }
    return if (replayStartResultCode == 0) {
      mscEngine.triggerEvent(MscCommand.START_REPLAY.code)
    } else {
      replayStartResultCode
    }
  }

  /**
   * The container is closed even when the stop event fails, and the engine's code is still
   * returned.
   */
  private fun stopReplay(): Int {
    val result = mscEngine.triggerEvent(MscCommand.STOP_REPLAY.code)
    rtvReplay.closeRtvReplayContainer()
    return result
  }

  override fun applyOptions(configuration: MscConfiguration): MscFailure {
    // The session id also serves as the plugin path for setUp and the string parameter below.
    // NoSuchElementException aborts with an algorithm-load error before the engine is set up.
    val loadedScaPath = try {
      pluginLoader.getSessionId()
    } catch (_: NoSuchElementException) {
      return FingerErrorFactory.INSTANCE.algorithmLoadError
    }

    val setupResult = runStep {
      mscEngine.setUp(
        context,
        configuration.captureConfiguration,
        pluginLoader.getBuffers(),
        LogLevelAdapter(configuration.captureConfiguration.logLevel)::LogCallback,
        loadedScaPath
      )
    }
    // Only an MscError stops configuration; the return codes of the parameter sets and events that
    // follow are ignored.
    if (setupResult is MscError) return setupResult

    mscEngine.setStringParameter(0x3050D, loadedScaPath)
    mscEngine.triggerEvent(0x50006)
    val captureOptions = configuration.captureConfiguration
    val timeout = configuration.timeout

    callbacksProvider.onEvent()
    captureOptions.run {
      if (subPreset == LivenessLevel.LATENT.code) {
        mscEngine.setIntParameter(MscCameraProperty.CAMERA_4K.code, MscToggle.ENABLED.code)
      }
      mscEngine.setIntParameter(MscParameterKey.TIMEOUT.code, timeout)
    }

    val (torch: FlashMode, cameraFacing: CameraFacing) = configuration.camera

    mscEngine.setIntParameter(MscCameraProperty.CAMERA_SELECTION.code, cameraFacing.code)

    // Modes other than ON and OFF leave the controller's torch unchanged.
    when (torch) {
      FlashMode.ON -> torchController.torch = Torch.ON
      FlashMode.OFF -> torchController.torch = Torch.OFF
      else -> {}
    }
    mscEngine.setIntParameter(MscCameraProperty.CAMERA_ACTION.code, 10)
    mscEngine.triggerEvent(MscCommand.APPLY_CAMERA_ACTION.code)

    // Reached only after setup succeeds. applyOptions checks no prior state, so it also runs from
    // later states.
    state = STATE_CONFIGURED
    return EmptyCaptureOutcome.INSTANCE
  }

  override fun getResult(): MscFailure {
    return runWithStateCheck(STATE_PREVIEW_STARTED) {
      state = STATE_CAPTURE_STARTED
      if (!rtvReplay.isRtvReplayEnable()) {
        mscEngine.triggerEvent(MscCommand.START_CAPTURE.code)
      } else startReplay()
    }
  }

  override suspend fun awaitResult(): MscFailure {
    // Any Exception while starting the preview becomes previewInitError, and the state stays
    // configured.
    if (state != STATE_CONFIGURED) return FingerErrorFactory.INSTANCE.wrongCallbackOrderError
    return try {
      mscCameraPreview.awaitResult(mscEngine)
      state = STATE_PREVIEW_STARTED
      EmptyCaptureOutcome.INSTANCE
    } catch (ex: Exception) { FingerErrorFactory.INSTANCE.previewInitError }
  }

  override fun getNextResult(): MscFailure {
    return runWithStateCheck(STATE_PREVIEW_STARTED) {
      state = STATE_CONFIGURED
      mscEngine.triggerEvent(MscCommand.STOP_PREVIEW.code)
    }
  }

  override fun getLastResult(): MscFailure {
    return runWithStateCheck(STATE_CAPTURE_STARTED) {
      state = STATE_PREVIEW_STARTED
      if (!rtvReplay.isRtvReplayEnable()) {
        mscEngine.triggerEvent(MscCommand.STOP_CAPTURE.code)
      } else stopReplay()
    }
  }

  override fun destroy() {
    torchController.clearCallbacks()
    mscEngine.close()
    state = STATE_DESTROYED
  }

  fun turnTorchOff() {
    mscEngine.setIntParameter(MscCameraProperty.CAMERA_ACTION.code, FlashMode.OFF.code)
    mscEngine.triggerEvent(MscCommand.APPLY_CAMERA_ACTION.code)
  }

  fun turnTorchOn() {
    mscEngine.setIntParameter(MscCameraProperty.CAMERA_ACTION.code, FlashMode.ON.code)
    mscEngine.triggerEvent(MscCommand.APPLY_CAMERA_ACTION.code)
  }

  /**
   * States rise in declaration order; the lifecycle methods check only 2, 3 and 4.
   */
  companion object {
    private const val STATE_CREATED = 0
    private const val STATE_INITIALIZED = 1
    private const val STATE_CONFIGURED = 2
    private const val STATE_PREVIEW_STARTED = 3
    private const val STATE_CAPTURE_STARTED = 4
    private const val STATE_DESTROYED = 5
  }
}
