/*
 * Checks the undertaking page's number validation and the form it stores. The test walks the pager
 * to the page and first tries a five-digit home number. It then tries an eight-digit one with no
 * friend number, reading the dialog and the marks each time. Finally passUndertaking fills the
 * friend number, ticks the box and continues.
 */
package com.elrilor.dramevik.application2

import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.application2.WizardSupport.click
import com.elrilor.dramevik.application2.WizardSupport.hasMark
import com.elrilor.dramevik.application2.WizardSupport.type
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDHealthDeclarationFormFragment
import com.elrilor.dramevik.ui.application.IDUnderTakingFormFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UndertakingTest {

    @Before
    fun setUp() {
        WizardSupport.signedInUser()
        WizardSupport.scannedApplicant("P1000001", "IND")
    }

    /** A short home number and a missing friend number stop the page; good answers move on. */
    @Test
    fun numbersAreCheckedThenThePageContinues() {
        val pager = AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()
        val page = WizardSupport.walkTo(pager, IDUnderTakingFormFragment::class.java).requireView()
        val app = WizardSupport.app

        // Five digits gives the home-number message rather than the general validation message.
        type(page, R.id.homeNumber, "12345")
        click(page, R.id.continueBtn)
        assertEquals(app.getString(R.string.enter_valid_home_number), AppTestSupport.latestDialogMessage())

        // Eight digits gets past that check; the empty friend number then gives the general
        // validation message and a mark on its label.
        type(page, R.id.homeNumber, "43214321")
        click(page, R.id.continueBtn)
        assertEquals(app.getString(R.string.validation), AppTestSupport.latestDialogMessage())
        assertTrue(hasMark(page, R.id.tvFriendNum))

        WizardSupport.passUndertaking(page)
        AppTestSupport.waitFor { WizardSupport.current(pager) is IDHealthDeclarationFormFragment }
        val form = IDApplication.addApplicationRequest!!.undertakenForm!!
        assertEquals("43214321", form.homeNumber)
        // +91 matches the phone code that signedInUser stored in the prefs.
        assertEquals("+91", form.homeNumberCountryCode)
        assertEquals("501234567", form.sponsorOrFriendPhoneNumber)
        // Step 3 in completedStep records the undertaking page as done.
        assertTrue(3 in IDApplication.completedStep)
    }
}
