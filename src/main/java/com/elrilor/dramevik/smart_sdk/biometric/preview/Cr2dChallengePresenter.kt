/*
 * Runs a face capture in which the user moves their head to join points drawn on screen, built on
 * BaseChallengePresenter. createSceneController supplies a JoinThePointsSceneController configured
 * by settings(), and makeOptions requests a CR2D path with the same CR2D_POINTS count, so the
 * scene's targets and the capture's targets match. attachListeners passes tracking data and CR2D
 * point updates from handler to that controller. onCaptureFeedback turns two feedback kinds into
 * timed tutorials and shows a message for the rest. Success and failure play the scene's result
 * first and then call the base class, and onDestroy cancels both coroutine scopes before the base
 * teardown.
 */
package com.elrilor.dramevik.smart_sdk.biometric.preview

import com.dramevik.biometricsdkuiextensions.model.common.extensions.background
import com.dramevik.biometricsdkuiextensions.model.common.extensions.face.pulseAnimation
import com.dramevik.biometricsdkuiextensions.model.common.extensions.face.result
import com.dramevik.biometricsdkuiextensions.model.common.extensions.face.jointhepoints.pointer
import com.dramevik.biometricsdkuiextensions.model.common.extensions.face.jointhepoints.scene
import com.dramevik.biometricsdkuiextensions.model.common.extensions.face.jointhepoints.target
import com.dramevik.biometricsdkuiextensions.scene.face.FaceCaptureSceneController
import com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints.JoinThePointsSceneController
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerCollisionAction
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerType
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.joinThePointsChallengeSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.smartsdk.sample.commons.tutorial.animation.AnimatedTutorialConfiguration
import com.dramevik.smartsdk.sample.usermanagement.UserService
import com.dramevik.smartsdk.sample.usermanagement.store.ImageStore
import com.dramevik.smartsdk.wrapper.capture.CaptureFailure
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfigurationPath
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener
import com.elrilor.dramevik.R
import com.elrilor.dramevik.smart_sdk.biometric.matching.MatchingProcessorProvider
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.app.IDApplication

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The scene view is passed to the join-the-points controller when createSceneController runs. The
 * other parameters go unchanged to the base presenter.
 */
class Cr2dChallengePresenter(
    view: ChallengeView,
    matchingProvider: MatchingProcessorProvider,
    userService: UserService,
    imageStore: ImageStore,

    val scene: SceneView
) :
    BaseChallengePresenter(
        view,
        matchingProvider,
        userService,
        imageStore
    ) {

    /**
     * This flag is shared by every displayTutorial call. It is false while a tutorial's cooldown
     * runs, so feedback arriving in that window shows no tutorial.
     */
    private var tutorialAvailable = true
    /**
     * The text is picked once, when the presenter is built, from the language code stored for the
     * view's context. Any code other than "ENGLISH" gets the Arabic text. The cooldown is 8
     * seconds, or 8000 ms.
     */
    private val deviceTutorialConfiguration = AnimatedTutorialConfiguration(
        (if(IDPreference.getLanguageCode(view.getContext())=="ENGLISH")
            "Move only your head, not the phone." else
                "حرّك رأسك فقط ، وليس الهاتف المحمول"),
        R.raw.move_head_anim,
        TimeUnit.SECONDS.toMillis(8))
    /**
     * This uses the same animation as the device tutorial but a longer 10000 ms cooldown.
     */
    private val faceTutorialConfiguration = AnimatedTutorialConfiguration(
        (if(IDPreference.getLanguageCode(view.getContext())=="ENGLISH")
            "Move the dotted line to the point by moving your head." else
                "انقل الخط المتقطع إلى النقطة التالية عن طريق تحريك رأسك"),
        R.raw.move_head_anim,
        TimeUnit.SECONDS.toMillis(10),
    )
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Tutorial coroutines run on the main thread so they can touch the view. Cancelling this scope
     * in onDestroy drops any cooldown still pending.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * This casts the base sceneController so CR2D updates reach the join-the-points update
     * overloads. The cast holds because createSceneController always builds that type.
     */
    private val jtpSceneController: JoinThePointsSceneController?
        get() {
            return sceneController as JoinThePointsSceneController
        }

    companion object {
        /**
         * This one count feeds both Cr2dConfigurationPath in makeOptions and targetCount in
         * settings, so the capture and the drawing agree.
         */
        private const val CR2D_POINTS = 3
    }

    override fun createSceneController(): FaceCaptureSceneController {
        return JoinThePointsSceneController(scene, settings())
    }

    /**
     * The scopes are cancelled before the base teardown, so a running tutorial coroutine does not
     * resume afterwards.
     */
    override fun onDestroy() {
        uiScope.coroutineContext.cancel()
        ioScope.coroutineContext.cancel()
        super.onDestroy()
    }

    override fun attachListeners() {
        super.attachListeners()
        handler?.setFaceTrackingListener(object : FaceCaptureTrackingListener {
            override fun onTracking(trackingInfo: MutableList<FaceTracking>) {
                sceneController.onTracking(trackingInfo)
            }
        })

        // CR2D callbacks keep the scene in step with the capture: the current head position, the
        // active target, and the progress toward it.
        handler?.setBioCaptureCR2DListener(object : BioCaptureCR2DListener {
            override fun onCurrentUpdated(point: Cr2dCurrentPoint) {
                jtpSceneController?.update(point)
            }

            override fun onTargetUpdated(target: Cr2dTargetPoint) {
                // The face outline is hidden once a target arrives, so only the target guides the
                // user from then on.
                view.hideFaceOutline()
                jtpSceneController?.update(target)
            }

            override fun onTargetsConditionUpdated(count: Int, stability: Int) {
                jtpSceneController?.update(count, stability)
            }
        })
    }

    override fun onSuccess(image: MorphoImage) {
        // The scene's success result plays before the base handling runs. The empty callback means
        // nothing waits for it to finish.
        sceneController?.captureSuccess {   }
        super.onSuccess(image)
    }

    override fun onFailure(captureFailure: CaptureFailure) {
        sceneController?.captureFailure{}
        super.onFailure(captureFailure)
    }

    override fun makeOptions(): FaceCaptureOptions {
        val options =
            FaceCaptureOptions(Cr2dConfigurationPath(CR2D_POINTS))
        options.faceLivenessSecurityLevel = FaceLivenessSecurityLevel.MEDIUM
        options.camera = Camera.FRONT
        // A timeout value of 30 is passed directly to the SDK. The liveness level is MEDIUM, and
        // the front camera faces the user who moves their head.
        options.captureTimeout = 30
        return options
    }

    /**
     * Device rotation and a still face each get a tutorial. Every other feedback value goes to
     * displayFeedbackMessage.
     */
    override fun onCaptureFeedback(bioCaptureInfo: BioCaptureInfo) {
        when (bioCaptureInfo) {
            BioCaptureInfo.DEVICE_MOVEMENT_ROTATION -> displayTutorial(deviceTutorialConfiguration)
            BioCaptureInfo.FACE_INFO_NOT_MOVING -> displayTutorial(faceTutorialConfiguration)
            else -> displayFeedbackMessage(bioCaptureInfo)
        }
    }

    /**
     * Example: rotation feedback at 0 s shows the device tutorial and clears the flag. A
     * not-moving event at 3 s is then ignored. The flag is restored at 8 s, after the delay,
     * unless uiScope was cancelled first.
     */
    private fun displayTutorial(configuration: AnimatedTutorialConfiguration) {
        if (tutorialAvailable) {
            uiScope.launch {
                tutorialAvailable = false
                view.displayTutorial(configuration)
                delay(configuration.cooldown)
                tutorialAvailable = true
            }
        }
    }

    /**
     * These settings build the scene's look. They are read once, when createSceneController
     * creates the controller. Each color comes from the application context.
     */
    private fun settings(): JoinThePointsCaptureSettings {
        return joinThePointsChallengeSettings {
            targetCount = CR2D_POINTS
            useInterpolation = true
            scene {
                capturedLineOpacity = 0.5f
                // The start and end colors are the same accent color, so the background shows no
                // gradient.
                background {
                    colorEnd = IDApplication.appContext?.getColor(R.color.colorAccent)!!
                    colorStart = IDApplication.appContext?.getColor(R.color.colorAccent)!!
                }
                pointer {
                    imageResourceId = R.drawable.white_triangle
                    type = PointerType.TRACKING
                    // The pointer follows the tracked head, and nothing happens when it reaches a
                    // target.
                    collisionWithTargetAction = PointerCollisionAction.NONE

                    solidColor = IDApplication.appContext?.getColor(R.color.white)!!
                }
                target {
                    pulseAnimation {
                        waves = 0
                    }
                    // The starting, selected and not-selected states share one circle image. Only
                    // selectedImageSolidColor marks the active target, and captured targets switch
                    // to the check image at full opacity.
                    startingImageResId = R.drawable.ic_baseline_circle_24
                    selectedImageResId = R.drawable.ic_baseline_circle_24
                    notSelectedImageResId = R.drawable.ic_baseline_circle_24
                    capturedImageResId = R.drawable.ic_baseline_check_circle_24
                    progressColor = IDApplication.appContext?.getColor(R.color.view_line_color)!!
                    selectedImageSolidColor = IDApplication.appContext?.getColor(R.color.colorAccent)!!
                    capturedTargetOpacity = 1.0f
                    showMarkOnCurrentTarget = true

                }
                // These images are used for the success and failure results that onSuccess and
                // onFailure trigger through the scene controller.
                result {
                    successImageResId = R.drawable.ic_challenge_success
                    failureImageResId = R.drawable.ic_challenge_failed
                }

            }
        }

}
}
