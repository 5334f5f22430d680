/*
 * Checks the health-declaration page's validation and the form it stores. With a signed-in user
 * and a scanned applicant in place, the test walks the pager to the page. It answers everything
 * except the fifth medical question and expects the validation dialog, with a mark beside that
 * question only. Answering it and pressing Continue should bring up the PCR test result page and
 * leave the answers on the request's healthDeclarationForm.
 */
package com.elrilor.dramevik.application2

import android.view.View
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.application2.WizardSupport.click
import com.elrilor.dramevik.application2.WizardSupport.hasMark
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDHealthDeclarationFormFragment
import com.elrilor.dramevik.ui.application.IDPCRTestResultFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthDeclarationTest {

    @Before
    fun setUp() {
        WizardSupport.signedInUser()
        WizardSupport.scannedApplicant("P2000001", "IND")
    }

    /** An unanswered medical question is marked and holds the page; once answered, the form is stored. */
    @Test
    fun aMissingAnswerIsMarkedThenTheFormIsStored() {
        val pager = AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()
        val page = WizardSupport.walkTo(pager, IDHealthDeclarationFormFragment::class.java).requireView()

        // Neither btnYes5 nor btnNo5 is clicked; that is the missing answer the test checks.
        for (id in listOf(R.id.buttonResident, R.id.btnShared, R.id.btnNo, R.id.btnSelfYes, R.id.btnFundYes,
                R.id.btnNo1, R.id.btnNo2, R.id.btnYes3, R.id.btnNo4, R.id.agreement)) click(page, id)
        WizardSupport.type(page, R.id.jobCategory, "Engineer")
        WizardSupport.type(page, R.id.placeOfWork, "Dubai")
        WizardSupport.type(page, R.id.employerAddress, "Street 1")
        // With shared accommodation chosen and a person count typed, the accommodation-type label
        // is expected to be visible.
        WizardSupport.type(page, R.id.etNumOfPeople, "3")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvAccommodationType).visibility)
        WizardSupport.type(page, R.id.etReason, "At home")
        click(page, R.id.buttonContinue)
        assertEquals(WizardSupport.app.getString(R.string.validation), AppTestSupport.latestDialogMessage())
        // hasMark looks for a drawable at the end of the label's text. Question 2 was answered, so
        // its label has none.
        assertTrue(hasMark(page, R.id.tvMedical5))
        assertFalse(hasMark(page, R.id.tvMedical2))

        click(page, R.id.btnYes5)
        // Answering the question removes its mark at once, before Continue is pressed again.
        assertFalse(hasMark(page, R.id.tvMedical5))
        click(page, R.id.buttonContinue)
        AppTestSupport.waitFor { WizardSupport.current(pager) is IDPCRTestResultFragmentNew }
        // The form is read only after the page change, and each expected value comes from the
        // clicks and text typed above, such as the shared accommodation and the count of 3.
        val form = IDApplication.addApplicationRequest!!.healthDeclarationForm!!
        assertEquals("SHARED_ACCOMMODATION", form.accommodationType)
        assertEquals(3, form.numberOfPersonOnSharedSameAccommodation)
        assertEquals("Engineer", form.jobCategory)
        assertEquals(true, form.isLivingWithPersonMorethan60)
        assertEquals(false, form.isLivingWithPersonWithChronicMedicalIssue)
        assertEquals(true, form.hasHealthInsurance)
        // Step 4 in completedStep records this page as done.
        assertTrue(4 in IDApplication.completedStep)
    }
}
