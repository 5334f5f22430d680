/*
 * Groups the presenter and view contracts for the biometric result screens: failure presenters
 * react to retry, tutorial and resume, failure views show one message per error kind, and success
 * views fill in name, image, score and description.
 */
package com.elrilor.dramevik.smart_sdk.biometric.result

interface Result {
    interface FailurePresenter {
        fun onTryAgain()
        fun onTutorialButtonClicked()
        fun onResume()
    }

    interface FailureView {
        fun showUnknownErrorMessage()
        fun showTimeoutMessage()
        fun showMatchingErrorMessage()
        fun showLivenessErrorMessage()
    }

    interface SuccessPresenter {
        fun onResume()
        fun onRestartButtonClicked()
    }

    interface SuccessView{
        fun hideScoreRow()
        fun setUserScore(score: Int)
        fun setUserName(name: String)
        fun setUserImage(image: ByteArray?)
        fun setEnrollmentDescription()
        fun setAuthenticationDescription()
    }
}
