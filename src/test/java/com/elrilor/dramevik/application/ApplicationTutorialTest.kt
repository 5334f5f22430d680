/*
 * Checks the tutorial shown before a new application. Its page titles depend on the ENABLE_*
 * flags, and both its Next/Done button and its Skip link start the journey-details screen. setUp
 * touches the backend and sets the configuration before each test. Each test then launches the
 * activity and either walks the pager page by page or taps Skip.
 */
package com.elrilor.dramevik.application

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.launch
import com.elrilor.dramevik.AppTestSupport.nextStarted
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.ui.application.IDJourneyDetailActivity
import com.elrilor.dramevik.ui.application.onboarding.IDApplicationOnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The tutorial of a new application: its pages follow the ENABLE_* configuration as the wizard
 * does, and finishing or skipping it leads to the journey details.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationTutorialTest {

    @Before
    fun setUp() {
        // Read only for the side effects of getting it; the value itself is not used.
        AppTestSupport.backend
        // ENABLE_ATTACHMENT is missing, so its page is left out, as the wizard leaves it out.
        IDApplication.configuration = hashMapOf(
            "ENABLE_FACE_ACQ" to "1", "ENABLE_FP_ACQ" to "0",
            "ENABLE_UNDERTAKEN_FORM" to "0", "ENABLE_HEALTH_DECLARTION" to "1"
        )
    }

    @Test
    fun pagesFollowTheConfigurationAndDoneLeadsToJourneyDetails() {
        val tutorial = launch(IDApplicationOnBoardingActivity::class.java).get()
        val pager = tutorial.findViewById<ViewPager>(R.id.viewPager)
        val next = tutorial.findViewById<TextView>(R.id.next)
        val titles = mutableListOf<String>()
        // Every page but the first is reached by tapping Next. The pager is laid out after each
        // move so that the new page's fragment is created and resumed.
        for (page in 0 until pager.adapter!!.count) {
            if (page > 0) next.click()
            ApplicationPart1Support.layOut(pager)
            // single fails unless exactly one fragment is resumed, which ties the title read to
            // the page on screen.
            val shown = tutorial.supportFragmentManager.fragments.single { it.isResumed }
            titles.add(shown.requireView().findViewById<TextView>(R.id.title).text.toString())
        }
        // The face capture and health declaration pages come from the two flags set to "1". The
        // two flags set to "0" add no page.
        assertEquals(
            listOf("Journey details", "Scan your passport", "Face capture", "Contact details",
                "Additional information", "Health declaration"),
            titles
        )
        // On the last page the Next button reads Done and Skip is hidden.
        assertEquals("Done", next.text.toString())
        assertEquals(View.GONE, tutorial.findViewById<View>(R.id.skip).visibility)

        // Done both starts the journey details and finishes the tutorial, so Back cannot return to
        // it.
        next.click()
        assertEquals(IDJourneyDetailActivity::class.java.name, nextStarted(tutorial).component!!.className)
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun skipLeadsToJourneyDetails() {
        val tutorial = launch(IDApplicationOnBoardingActivity::class.java).get()
        // Skip ignores taps within a second of the last accepted one, the app's start included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tutorial.findViewById<View>(R.id.skip).click()
        // Once the tap is accepted, Skip opens the same screen as Done.
        assertEquals(IDJourneyDetailActivity::class.java.name, nextStarted(tutorial).component!!.className)
    }
}
