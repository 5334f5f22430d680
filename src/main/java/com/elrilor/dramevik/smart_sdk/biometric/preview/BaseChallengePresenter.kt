/*
 * Drives a face-capture challenge: it builds a capture handler, runs preview and capture across
 * the host's lifecycle, and turns each capture outcome into a result for the view. onCreate must
 * run before onResume, because it sets up the scene controller and the handler that onResume
 * starts. A successful capture is saved as JPEG and then passed to the matching processor.
 * Enrollment, authentication and every failure all end in view.setResult. Subclasses supply the
 * capture options, the scene controller and the handling of live capture feedback.
 */
package com.elrilor.dramevik.smart_sdk.biometric.preview

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.dramevik.biometricsdkuiextensions.scene.face.FaceCaptureSceneController
import com.dramevik.smartsdk.sample.result.model.ResultData
import com.dramevik.smartsdk.sample.result.model.SuccessType
import com.dramevik.smartsdk.sample.usermanagement.UserManagement
import com.dramevik.smartsdk.sample.usermanagement.UserService
import com.dramevik.smartsdk.sample.usermanagement.store.ImageStore
import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.FaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.smart_sdk.biometric.authenticationStatusToResult
import com.elrilor.dramevik.smart_sdk.biometric.captureErrorToFailureType
import com.elrilor.dramevik.smart_sdk.biometric.matching.MatchingProcessorProvider
import com.elrilor.dramevik.utils.IDPreference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * in charge of launching the preview, starting the capture and process the result
 */
abstract class BaseChallengePresenter(
    val view: ChallengeView,
    val matchingProvider: MatchingProcessorProvider,
    val userService: UserService,
    val imageStore: ImageStore
) : ChallengePresenter {

    companion object {
        private const val THRESHOLD = 3000L
    }

    /**
     * Stays null until onCreate, and every use goes through ?., so lifecycle calls made before
     * onCreate do nothing.
     */
    protected var handler: FaceCaptureHandler? = null
    /**
     * Set in onCreate, so calling onResume before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var sceneController: FaceCaptureSceneController
    /**
     * Runs on the main thread and is cancelled in onDestroy, so nothing launched here runs after
     * that.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Obtained once, when the presenter is constructed, and reused for every captured image.
     */
    private val matchingProcessor = matchingProvider.provideUserMatchingProcessor()

    /**
     * Null when IDApplication.appContext is null, which selects the Arabic messages below.
     */
    val currentLang = IDApplication.appContext?.let { IDPreference.getLanguageCode(it) }
    /**
     * Chosen once at construction: only the exact value "ENGLISH" selects English, and any other
     * code, including null, selects Arabic. A language change after construction is not picked up.
     */
    private val feedbackToMessage: Map<BioCaptureInfo, String> =
        if (currentLang == "ENGLISH") {
            mapOf(
                BioCaptureInfo.FACE_INFO_TURN_LEFT to "Turn your head left",
                BioCaptureInfo.FACE_INFO_CENTER_TURN_RIGHT to "Turn your head right",
                BioCaptureInfo.FACE_INFO_CENTER_ROTATE_DOWN to "Turn your head down",
                BioCaptureInfo.FACE_INFO_TOO_FAST to "Moving too fast",
                BioCaptureInfo.FACE_INFO_DONT_MOVE to "Do not move",
                BioCaptureInfo.FACE_INFO_STAND_STILL to "Stand still",
            )
        } else { //Arabic
            mapOf(
                BioCaptureInfo.FACE_INFO_TURN_LEFT to "حرّك رأسك لليسار",
                BioCaptureInfo.FACE_INFO_CENTER_TURN_RIGHT to "حرّك رأسك لليمين",
                BioCaptureInfo.FACE_INFO_CENTER_ROTATE_DOWN to "حرّك رأسك للأسفل",
                BioCaptureInfo.FACE_INFO_TOO_FAST to "حركة سريعة",
                BioCaptureInfo.FACE_INFO_DONT_MOVE to "لا تتحرك",
                BioCaptureInfo.FACE_INFO_STAND_STILL to "لم تتحرك",
            )
        }

    protected abstract fun onCaptureFeedback(bioCaptureInfo: BioCaptureInfo)
    protected abstract fun makeOptions(): FaceCaptureOptions
    abstract fun createSceneController(): FaceCaptureSceneController

    /**
     * The handler must exist before attachListeners runs; otherwise the ?. calls there skip
     * registering the listeners.
     */
    override fun onCreate(context: Context) {
        sceneController = createSceneController()
        handler = BioSdk.createFaceCaptureHandler(
            context,
            makeOptions()
        ) as FaceCaptureHandler
        attachListeners()
    }

    /**
     * Starting the scene controller with the handler hands it a callback that begins capture; an
     * MSCException from either step is reported through onFailure.
     */
    override fun onResume() {
        uiScope.launch {
            tryAndCatchMscException {
                handler?.let {
                    sceneController.start(it) {
                        it.startCapture()
                    }
                }
            }
        }
    }

    /**
     * Only MSCException is caught and turned into an UNKNOWN failure whose message is the
     * exception's class name and text; any other exception propagates to the coroutine.
     */
    private suspend fun tryAndCatchMscException(action: suspend () -> Unit) {
        try {
            action()
        } catch (mscException: MSCException) {
            val captureError = CaptureFailure(
                CaptureError.UNKNOWN,
                "${mscException::class.java.simpleName} $mscException"
            )
            onFailure(captureError)
        }
    }

    /**
     * Stops capture first and then the preview; onResume restarts both through the scene
     * controller.
     */
    override fun onPause() {
        handler?.stopCapture()
        handler?.stopPreview()
    }

    /**
     * Cancelling the scope first means an authentication result still being converted is never
     * delivered to the view.
     */
    override fun onDestroy() {
        uiScope.cancel()
        handler?.destroy()
    }

    /**
     * Routes capture failures to onFailure and successes to onSuccess. The cast assumes the SDK
     * delivers a MorphoImage.
     */
    protected open fun attachListeners() {
        handler?.setFaceCaptureResultListener(object : FaceCaptureResultListener {
            override fun onCaptureFailure(
                captureError: CaptureError,
                biometricInfo: IBiometricInfo,
                extraInfo: Bundle
            ) {
                val captureFailure = CaptureFailure(
                    captureError,
                    "delayTimeLeft"
                )
                onFailure(captureFailure)
            }

            override fun onCaptureSuccess(image: FaceImage) {
                onSuccess(image as MorphoImage)
            }
        })

        // Live feedback goes to the subclass hook, which can call displayFeedbackMessage.
        handler?.setBioCaptureFeedbackListener { onCaptureFeedback(it) }
    }

    /**
     * For FACE_CENTER_GOOD, FACE_INFO_TURN_LEFT and FACE_INFO_CENTER_TURN_RIGHT the face outline
     * is hidden as well; every value shows its message.
     */
    protected fun displayFeedbackMessage(biometricInfo: BioCaptureInfo) {
        when (biometricInfo) {
            BioCaptureInfo.FACE_CENTER_GOOD,
            BioCaptureInfo.FACE_INFO_TURN_LEFT,
            BioCaptureInfo.FACE_INFO_CENTER_TURN_RIGHT -> {
                view.hideFaceOutline()
                view.displayFeedback(toMessage(biometricInfo))
            }
            else -> view.displayFeedback(toMessage(biometricInfo))
        }

        startGifAnimation(biometricInfo)
    }

    /**
     * Values missing from the map, such as FACE_CENTER_GOOD, yield an empty string instead of
     * null.
     */
    fun toMessage(captureInfo: BioCaptureInfo): String {
        val errorMessage = feedbackToMessage[captureInfo]
        return if  (errorMessage != null) {
            errorMessage
        } else {
            ""
        }
    }


    private fun startGifAnimation(biometricInfo: BioCaptureInfo) {
    }

    private fun stopGifAnimation() {
        view.stopAnimation()
    }

    /**
     * The image is ignored; only the templates are wrapped in an ENROLLMENT success.
     */
    private val onEnrollmentFinished = { _: MorphoImage, templates: List<IMorphoTemplate> ->
        view.setResult(ResultData.Success(SuccessType.ENROLLMENT, templates = templates), Activity.RESULT_OK)
    }

    /**
     * The image is saved under "CHALLENGE_IMAGE" before matching, so it stays stored even when
     * matching fails.
     */
    protected open fun onSuccess(image: MorphoImage) {
        val jpegBytes = ImageUtils.convertRAWToJPEG(
            image.colorSpace,
            image.width,
            image.height,
            image.stride,
            image.resolution,
            image.buffer,
            93f
        )
        imageStore.saveImage("CHALLENGE_IMAGE", jpegBytes)

        // THRESHOLD (3000) is passed as the matching threshold. Enrollment and authentication
        // results come back through separate callbacks. A face with no templates to match is
        // reported as a failed capture.
        try {
            matchingProcessor.proccessImage(
                image,
                THRESHOLD,
                onEnrollmentFinished,
                { authenticationResult ->
                    onAuthenticationFinished(authenticationResult)
                }
            )
        } catch (noTemplates: NoSuchElementException) {
            onFailure(CaptureFailure(CaptureError.UNKNOWN, noTemplates.message.orEmpty()))
        }
    }

    /**
     * The status is converted on the IO dispatcher, then the result is handed to the view back on
     * the main thread.
     */
    private fun onAuthenticationFinished(authenticationResult: IAuthenticationResult) {
        uiScope.launch {
            val data = withContext(Dispatchers.IO) {
                authenticationStatusToResult(authenticationResult, userService as UserManagement )
            }

            view.setResult(data, Activity.RESULT_OK)
        }
    }

    /**
     * Failures also use RESULT_OK; the outcome is carried by ResultData.Failure, not by the result
     * code.
     */
    protected open fun onFailure(captureFailure: CaptureFailure) {
        val failureType = captureErrorToFailureType(captureFailure.captureError)
        val resultData = ResultData.Failure(failureType, captureFailure.captureError)
        view.setResult(resultData, Activity.RESULT_OK)
    }
}
