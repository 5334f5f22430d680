/*
 * Callbacks a presenter uses to drive the challenge screen: feedback text, the tutorial, the face
 * outline, and setResult. In ChallengeActivity, setResult finishes the activity and destroys the
 * presenter.
 */
package com.elrilor.dramevik.smart_sdk.biometric.preview

import android.content.Context
import com.dramevik.smartsdk.sample.commons.tutorial.animation.AnimatedTutorialConfiguration
import com.dramevik.smartsdk.sample.result.model.ResultData

interface ChallengeView {

    fun setResult(data: ResultData, code: Int)
    fun displayFeedback(feedback: String)
    fun displayTutorial(configuration: AnimatedTutorialConfiguration)
    fun showFaceOutline()
    fun hideFaceOutline()
    fun playAnimation(gifSpeedResId: Int, gifUrl: String)
    fun stopAnimation()
    fun getContext(): Context
}
