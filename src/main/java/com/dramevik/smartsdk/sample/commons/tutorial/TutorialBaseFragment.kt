package com.dramevik.smartsdk.sample.commons.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.dramevik.smartsdk.sample.commons.R
import com.dramevik.smartsdk.sample.commons.tutorial.animation.startAnimation

/**
 * Folder in which Lottie looks for the animation's image assets.
 */
private const val ASSETS: String = "assets"

/**Tutorial
 *
 * Base Fragment class used as container for animations
 *
 * */
abstract class TutorialBaseFragment : Fragment(), Tutorial.View {

    /**
     * Lazy, so the abstract tutorialContent() is not called during construction, and is called at
     * most once.
     */
    private val tutorialContent: TutorialContent by lazy { tutorialContent() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tutorial, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the animation plays again when the fragment becomes visible
        // again.
        requireView().findViewById<LottieAnimationView>(R.id.animationView).startAnimation(
            animationFileId = tutorialContent.animationFileResId,
            onAnimationEnd = { presenter.onAnimationEnd() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the skip item never appears.
        setHasOptionsMenu(true)
        setTutorialDetails()
        // Set here so it is in place before onStart starts the animation.
        requireView().findViewById<LottieAnimationView>(R.id.animationView)
            .setImageAssetsFolder(ASSETS)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.skipBtn) {
            presenter.onSkipButtonClicked()
        }
        // The skip click is not reported as consumed; super's result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Display the next button and navigates to the next animation when clicked.
     *
     * This function is responsible for displaying the next button to navigate to the next animation when clicked.
     *
     * @param onClick A function representing the action to be performed when the next button is clicked.
     */
    override fun showNextButton(onClick: () -> Unit) {
        // requireView throws IllegalStateException before the view exists or after it is
        // destroyed.
        requireView() // Make sure your view is loaded
        requireView().findViewById<Button>(R.id.nextButton).isVisible = true
        // Replaces any earlier listener, so only the latest onClick runs.
        requireView().findViewById<Button>(R.id.nextButton).setOnClickListener {
            onClick()
        }
    }

    override fun showLeftButton(onClick: () -> Unit) {
        requireView() // Make sure your view is loaded
        requireView().findViewById<Button>(R.id.leftButton).isVisible = true
        requireView().findViewById<Button>(R.id.leftButton)
            .setOnClickListener {
                onClick()
            }
    }

    private fun setTutorialDetails() {
        requireView().findViewById<TextView>(R.id.tutorialTitle).text =
            getString(tutorialContent.titleResId)
        requireView().findViewById<TextView>(R.id.tutorialDescription).text =
            getString(tutorialContent.descriptionResId)
    }
}
