package com.dramevik.smartsdk.sample.commons.tutorial

/**
 * Contract which provides means of interaction with [Tutorial.View] and [Tutorial.Presenter], following MVP format.
 * */
interface Tutorial {

    /**
     * Defines the view for the tutorial, responsible for showing UI elements related to the tutorial.
     * @property presenter Reference to the Presenter [Tutorial.Presenter] that controls business logic.
     * */
    interface View {
        /**
         * The base fragment forwards animation end and skip clicks to this presenter.
         */
        val presenter: Presenter
        fun tutorialContent(): TutorialContent
        fun showNextButton(onClick: () -> Unit)

        /**
         * Defaults to a no-op, so views without a left button need not override it.
         */
        fun showLeftButton(onClick: () -> Unit) {
            // optional button, does nothing by default
        }
    }

    /**
     * Defines the presenter for the tutorial; responsible for handling the logic between the [Tutorial.View] and
     * underlying data.
     * */
    interface Presenter {
        fun onAnimationEnd()
        fun onSkipButtonClicked()
    }
}
