/*
 * Checks that the application wizard builds its pages from the ENABLE_* flags in
 * IDApplication.configuration, and that closing it resets the state and goes Home. The test seeds
 * a logged-in user and a fresh request through ApplicationPart1Support. It sets the shared static
 * counters and flags on IDApplication, all before the launch. It then launches the pager activity,
 * reads the fragment classes back from its adapter, and drives the close dialog.
 */
package com.elrilor.dramevik.application

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.latestDialogMessage
import com.elrilor.dramevik.AppTestSupport.launch
import com.elrilor.dramevik.AppTestSupport.nextStarted
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.AppTestSupport.confirmLatestDialog
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDContactAndFlightDetailsFragment
import com.elrilor.dramevik.ui.application.IDPCRTestResultFragmentNew
import com.elrilor.dramevik.ui.application.IDScanPassportFragment
import com.elrilor.dramevik.ui.application.IDUnderTakingFormFragment
import com.elrilor.dramevik.ui.home.IDHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The wizard shows the pages the configuration enables, in the code's order; closing it asks
 * first and returns Home with the application state reset.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationPagerTest {

    @Test
    fun pagesFollowTheConfigurationAndClosingReturnsHome() {
        // loggedInUser also replaces addApplicationRequest and clears completedStep, so state left
        // by earlier tests does not carry in.
        ApplicationPart1Support.loggedInUser()
        // Only "1" adds a page: "0" and a missing key (ENABLE_FP_ACQ) leave it out.
        IDApplication.configuration = hashMapOf(
            "ENABLE_FACE_ACQ" to "0", "ENABLE_UNDERTAKEN_FORM" to "1",
            "ENABLE_HEALTH_DECLARTION" to "0", "ENABLE_ATTACHMENT" to "1"
        )
        IDApplication.currentApplicationCount = 1
        IDApplication.totalApplicationCount = 2
        // Set to true here so the assertFalse after closing shows that closing resets it.
        IDApplication.isFpSkipped = true
        val wizard = launch(IDApplicationPagerActivity::class.java).get()
        val adapter = wizard.findViewById<ViewPager>(R.id.applicationPager).adapter!!
        // The passport and contact pages come first even with no flag set. The two flags set to
        // "1" add the undertaking and attachment pages after them, for four pages in all.
        assertEquals(
            listOf(IDScanPassportFragment::class.java, IDContactAndFlightDetailsFragment::class.java,
                IDUnderTakingFormFragment::class.java, IDPCRTestResultFragmentNew::class.java),
            (0 until adapter.count).map { (adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(it).javaClass }
        )
        // The step counter reads page one of the four pages listed above.
        assertEquals("1/4", wizard.findViewById<TextView>(R.id.steps).text.toString())
        // The counter shows currentApplicationCount over totalApplicationCount, here 1 and 2.
        assertEquals("1/2", wizard.findViewById<TextView>(R.id.applicationCount).text.toString())

        wizard.findViewById<View>(R.id.closePage).click()
        assertEquals(wizard.getString(R.string.cancel_application), latestDialogMessage())
        // Only confirming the dialog, not just showing it, starts Home and resets isFpSkipped.
        confirmLatestDialog()
        assertEquals(IDHomeActivity::class.java.name, AppTestSupport.nextStarted(wizard).component!!.className)
        assertFalse(IDApplication.isFpSkipped)
    }
}
