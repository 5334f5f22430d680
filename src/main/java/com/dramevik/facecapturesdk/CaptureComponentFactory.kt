/*
 * Builds the parts of a remote face capture session from an Android Context: a presenter with its
 * listener chain, a network-backed capture controller, the MSC engine wrapper, a video recorder
 * and a plugin loader factory. The parameters set the wiring order: createMscEngine takes a
 * CaptureListener and a PluginLoaderFactory from createPluginLoaderProvider, and
 * createRemoteProcessor takes the CaptureStateController it returns plus a UiManager, listener and
 * recorder. The factory keeps only the context, so each call builds new objects and shares nothing
 * with earlier calls.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import android.content.ContextWrapper
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.preference.PreferenceManager

import com.dramevik.capture.face.api.RemoteUseCase
import com.dramevik.capture.face.api.UseCase
import com.dramevik.capture.face.api.remote.EnvironmentInfo
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay
import com.dramevik.common.capturesdk.core.engine.provider.BiometryMSCEngineProvider
import com.dramevik.common.capturesdk.core.video.AndroidMediaProvider
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import com.dramevik.common.capturesdk.core.video.wrapper.AndroidVideoRecorderWrapper
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class CaptureComponentFactory(private val context: Context) {

  fun createRemoteController(
      uiManager: UiManager,
      useCase: UseCase,
      videoRecorder: VideoRecorderWrapper,
  ): CaptureListener =
      when (useCase) {
        is RemoteUseCase -> {
          val remoteUseCase = useCase
          val remoteCaptureListeners = remoteUseCase.listeners
          // Result, passive video, step info and liveness callbacks are grouped in a
          // RemoteListener, which CaptureListeners2 then holds alongside the active liveness, face
          // tracking and feedback listeners.
          val postRemote =
              RemoteListener(
                  captureResultListener = remoteCaptureListeners.captureResultListener,
                  passiveVideoListener = remoteCaptureListeners.passiveVideoListener,
                  stepInfoListener = remoteCaptureListeners.stepInfoListener,
                  captureLivenessListener = remoteCaptureListeners.captureLivenessListener,
              )
          val catchAll =
              CaptureListeners2(
                  remoteCaptureListeners.livenessActiveListener,
                  remoteCaptureListeners.faceTrackingInfo,
                  remoteCaptureListeners.captureFeedback,
                  postRemote,
              )
          // The movement monitor and its sensor reader both run on Dispatchers.Default and read
          // the system SensorManager.
          FaceCapturePresenter(
              DeviceMovementMonitor(
                  SensorReader(
                      context.getSystemService(Context.SENSOR_SERVICE) as SensorManager,
                      Dispatchers.Default),
                  Dispatchers.Default),
              uiManager,
              catchAll,
              videoRecorder,
          )
        }
      }

  /**
   * Both Retrofit services use environmentInfo's base URL and the same HTTP settings, but each one
   * gets its own OkHttpClient from createHttpClient.
   */
  fun createRemoteProcessor(
      useCase: UseCase,
      msc: CaptureStateController,
      uiManager: UiManager,
      callbackAggregator: CaptureListener,
      videoRecorder: VideoRecorderWrapper,
  ): FaceCaptureController {
    val remoteUseCase =
        when (useCase) {
          is RemoteUseCase -> useCase
        }
    val environmentInfo = remoteUseCase.environmentInfo
    val sessionId = remoteUseCase.sessionId
    val camera = remoteUseCase.camera
    val networkMonitorCompanion = NetworkMonitor
    val systemService = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
    // The repository, the S3 uploader and the controller are all handed this one NetworkMonitor
    // instance.
    val networkMonitor = NetworkMonitor(systemService as ConnectivityManager)
    val create =
        Retrofit.Builder()
            .client(createHttpClient(environmentInfo))
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(environmentInfo.baseUrl)
            .build()
            .create(WbsApi::class.java)
    // Each controller gets a new VideoFileHolder and runs its background work on Dispatchers.IO.
    return CaptureController2(
        msc,
        WbsLivenessRepository(create, sessionId, networkMonitor, ResponseConverter(), RequestLogger()),
        S3Uploader(
            networkMonitor,
            Retrofit.Builder()
                .client(createHttpClient(environmentInfo))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(environmentInfo.baseUrl)
                .build()
                .create(S3Api::class.java)),
        networkMonitor,
        uiManager,
        DeviceIdentity(context),
        MetadataSerializer(Base64Decoder()),
        callbackAggregator,
        videoRecorder,
        camera,
        VideoFileHolder(),
        Dispatchers.IO,
    )
  }

  /**
   * The wrapper and MscPreviewStarter receive the same MSCEngine instance, so preview and capture
   * share one engine.
   */
  fun createMscEngine(
      aggregator: CaptureListener,
      pluginLoaderProvider: PluginLoaderFactory,
  ): CaptureStateController {
    val factory = BiometryMSCEngineProvider()
    val engine = MSCEngine(factory)
    // CallbackRouter is built from the aggregator and three handlers that each hold that same
    // aggregator, and RtvReplay reads the app's default shared preferences.
    return MscWrapper2(
        context,
        CallbackRouter(
            aggregator,
            OvalOverlayHandler(aggregator),
            LivenessActiveResponseProcessor(aggregator),
            FaceMovementDetector(aggregator),
        ),
        PluginSource(
            pluginLoaderProvider.createInitBlockLoader(),
            pluginLoaderProvider.createConfigurationPluginLoader(),
            RTBufferConverter(),
        ),
        engine,
        MscPreviewStarter(engine),
        RtvReplay(PreferenceManager.getDefaultSharedPreferences(context)),
    )
  }

  /**
   * Each call creates a new folder under the app's private images directory, named by the current
   * time in milliseconds, and records into it with default VideoRecordingOptions.
   */
  fun createVideoRecorder(): VideoRecorderWrapper {
    val file =
        File(
            ContextWrapper(context).getDir("images", 0),
            System.currentTimeMillis().toString(),
        )
    file.mkdir()
    return AndroidVideoRecorderWrapper(
        AndroidMediaProvider(
            file,
            VideoRecordingOptions(),
        ))
  }

  /**
   * Connecting may take up to 120 s, each read 90 s and each write 30 s. Application interceptors
   * run in the order they are added, so the BASIC logger sees each request after
   * EnvironmentInterceptor has handled it.
   */
  private fun createHttpClient(info: EnvironmentInfo): OkHttpClient {
    return OkHttpClient.Builder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(EnvironmentInterceptor(info))
        .addInterceptor(
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
        .build()
  }

  /**
   * The returned factory is the PluginLoaderFactory that createMscEngine expects.
   */
  fun createPluginLoaderProvider(useCase: UseCase) =
      PluginLoaderFactory(
          context = context,
          useCase = useCase,
      )
}
