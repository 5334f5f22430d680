/*
 * Hosts the face challenge screen and serves as the view for a Cr2dChallengePresenter. initViews
 * builds that presenter from a matching provider, user service, image store and scene surface,
 * then starts it. The presenter calls back through ChallengeView to show feedback, the face
 * outline, the tutorial and the final result. The isSuccess flag is shared by setResult and the
 * lifecycle callbacks, so teardown of the presenter, scene and tutorial happens in only one of the
 * two places.
 */
package com.elrilor.dramevik.smart_sdk.biometric.preview

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.smartsdk.sample.commons.tutorial.animation.AnimatedTutorialConfiguration
import com.dramevik.smartsdk.sample.commons.tutorial.animation.AnimatedTutorialView
import com.dramevik.smartsdk.sample.result.model.ResultData
import com.dramevik.smartsdk.sample.usermanagement.UserManagementProvider
import com.dramevik.smartsdk.sample.usermanagement.UserService
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.faceApplication
import com.elrilor.dramevik.smart_sdk.biometric.FeedbackMessageDispatcher
import com.elrilor.dramevik.smart_sdk.biometric.matching.MatchingProcessorProvider
import com.elrilor.dramevik.smart_sdk.settings.model.ChallengeMode
import com.elrilor.dramevik.ui.base.IDBaseActivity
import com.elrilor.dramevik.utils.IDPreference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel

const val CHALLENGE_IMAGE_STORE_KEY = "CHALLENGE_IMAGE"

/**
 * Intent extra key under which setResult stores the ResultData returned to the caller.
 */
const val CAPTURE_RESULT = "CAPTURE_RESULT"

const val RESULT_CAPTURE_SETTINGS = 12


const val RESULT_CAPTURE_CODE = 123

/**
 * In seconds; hideFaceOutline converts it, so 2 becomes 2000 ms for the dispatcher.
 */
private const val FEEDBACK_DURATION = 2L

/**
 * Coroutines started with launch run on the main thread through MainScope, and onDestroy cancels
 * them.
 */
class ChallengeActivity : IDBaseActivity(), ChallengeView, CoroutineScope by MainScope() {

    private lateinit var feedbackDispatcher: FeedbackMessageDispatcher

    private lateinit var presenter: ChallengePresenter

    /**
     * Becomes true once setResult has done the teardown itself; after that, onResume, onPause and
     * onDestroy no longer touch the presenter or views.
     */
    private var isSuccess: Boolean = false

    /**
     * Loads the settings again on every call and returns only their mode.
     */
    private fun retrieveMode(): ChallengeMode {
        return faceApplication().faceAppSettingsStorage.load().mode
    }

    /**
     * The dispatcher is assigned before presenter.onCreate, because the presenter may call
     * displayFeedback, which reads the lateinit field.
     */
    override fun initViews() {
        presenter = makePresenter()
        // An exact match on "ARABIC" is required; any other stored value, including a missing one,
        // gets the English text.
        if(IDPreference.getLanguageCode(activityContext)=="ARABIC"){
            findViewById<TextView>(R.id.faceOverlayText).text = "ضع وجهك في وسط اطار الصورة"
        }else{
            findViewById<TextView>(R.id.faceOverlayText).text = "Center your\nface inside the\noutline"
        }

        // The safe call drops a message silently if the captureFeedback view is absent.
        feedbackDispatcher = FeedbackMessageDispatcher { message ->
            findViewById<TextView>(R.id.captureFeedback)?.also {
                it.text = message
            }
        }

        presenter.onCreate(this)
    }

    private fun makePresenter(): ChallengePresenter {
        val view = this as ChallengeView
        val matchingProcessProvider = prepareMatchingProvider()
        val userService = prepareUserService()
        val imageStore = prepareImageStore()
        // The same scene view is later released either in setResult or in onDestroy.
        val sceneView = findViewById<SceneView>(R.id.sceneSurface)
        return Cr2dChallengePresenter(view, matchingProcessProvider, userService, imageStore, sceneView)

    }


    override fun displayFeedback(feedback: String) {
        feedbackDispatcher.addMessage(feedback)
    }

    override fun showFaceOutline() {
        findViewById<ImageView>(R.id.faceOverlay).visibility = View.VISIBLE
        findViewById<TextView>(R.id.faceOverlayText).visibility = View.VISIBLE
    }

    override fun hideFaceOutline() {
        findViewById<ImageView>(R.id.faceOverlay).visibility = View.GONE
        findViewById<TextView>(R.id.faceOverlayText).visibility = View.GONE
        // The dispatcher is started each time the outline is hidden.
        feedbackDispatcher.start(TimeUnit.SECONDS.toMillis(FEEDBACK_DURATION))
    }

    override fun playAnimation(gifSpeedResId: Int, gifUrl: String) {

    }

    override fun stopAnimation() {

    }

    /**
     * Result order is: set the result intent, stop the tutorial, release the scene, destroy the
     * presenter, set isSuccess, then finish. This way the later onPause and onDestroy skip a
     * second teardown.
     */
    override fun setResult(data: ResultData, code: Int) {
        val result = Intent()
        result.putExtra(CAPTURE_RESULT, data)
        setResult(code, result)
        findViewById<AnimatedTutorialView>(R.id.tutorial).stop()
        findViewById<SceneView>(R.id.sceneSurface).release()
        // Guards against a result arriving before initViews has assigned the presenter.
        if (::presenter.isInitialized) {
            presenter.onDestroy()
        }
        isSuccess = true

        finish()
    }

    override fun displayTutorial(configuration: AnimatedTutorialConfiguration) {
        // If the scope was already cancelled in onDestroy, this block does not run.
        launch {
            prepareTutorial(configuration)
            findViewById<AnimatedTutorialView>(R.id.tutorial).visibility = View.VISIBLE
            findViewById<AnimatedTutorialView>(R.id.tutorial).play()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_challenge
    }

    override fun onResume() {
        super.onResume()
        // Presenter resumes are forwarded only while the challenge has not produced a result.
        if (!isSuccess) {
            if (::presenter.isInitialized) {
                presenter.onResume()
            }
        }
    }

    // Back navigation is ignored while the challenge is running
    override fun onBackPressed() {

    }

    /**
     * The presenter is paused before the framework's onPause runs.
     */
    override fun onPause() {
        if (!isSuccess) {
            if (::presenter.isInitialized) {
                presenter.onPause()
            }
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Cleanup runs here only when setResult has not already done it; the coroutine scope is
        // cancelled either way.
        if (!isSuccess) {
            findViewById<SceneView>(R.id.sceneSurface).release()
            findViewById<AnimatedTutorialView>(R.id.tutorial).stop()
            if (::presenter.isInitialized) {
                presenter.onDestroy()
            }
        }
        cancel()
        super.onDestroy()
    }

    override fun getContext(): Context {
        return activityContext
    }

    private fun prepareUserService(): UserService {
        return UserManagementProvider(this).provideUserService()
    }

    private fun prepareMatchingProvider(): MatchingProcessorProvider {
        return MatchingProcessorProvider(this)
    }


    private fun prepareImageStore(): UserImageStore {
        return UserImageStore(AndroidInternalFileStore(this))
    }

    /**
     * Applies the instruction text and the Lottie animation from the configuration to the tutorial
     * view.
     */
    private fun prepareTutorial(configuration: AnimatedTutorialConfiguration): AnimatedTutorialView {
        val view = findViewById<AnimatedTutorialView>(R.id.tutorial)
        view.setText(configuration.instruction)
        view.setLottieAnimation(configuration.lottieAnimationResId)
        return view
    }
}
