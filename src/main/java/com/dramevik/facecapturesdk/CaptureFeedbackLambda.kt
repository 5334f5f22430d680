/*
 * Function object that handles each capture feedback in order: it shows the feedback through the
 * presenter's UI manager, forwards it to the registered feedback listener, and then resumes face
 * movement detection.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback

internal class CaptureFeedbackLambda(private val owner: FaceCapturePresenter) : (CaptureFeedback) -> Unit {

    override fun invoke(captureFeedback: CaptureFeedback) {
        val captureFeedbackListener = owner.listener.captureFeedbackListener
        owner.uiManager.showFeedback(captureFeedback)
        captureFeedbackListener.onFeedback(captureFeedback)

        owner.faceMovementDetector.resume()
    }
}
