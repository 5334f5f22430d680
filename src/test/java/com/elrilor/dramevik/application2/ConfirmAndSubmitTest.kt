/*
 * Drives whole applicants through the last three wizard pages and the confirmation screen, then
 * checks what the backend and Home show. setUp signs a new user in before each test.
 * submitApplicant fills the undertaking and the health declaration, then fills or skips the
 * attachments page. It then follows the confirmation activity that gets started and submits twice:
 * first without ticking the terms box, to get the validation dialog, then with it ticked until the
 * success dialog appears. The intent it returns tells the test whether another applicant or Home
 * comes next. The passenger position between the two submissions is carried by counters on
 * IDApplication.
 */
package com.elrilor.dramevik.application2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.application2.WizardSupport.click
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDHealthDeclarationFormFragment
import com.elrilor.dramevik.ui.application.IDPCRTestResultFragmentNew
import com.elrilor.dramevik.ui.application.IDUnderTakingFormFragment
import com.elrilor.dramevik.ui.common.IDContainerActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfirmAndSubmitTest {

    /**
     * Id of the user created in setUp; after both submissions, the transaction list is fetched for
     * this id.
     */
    private lateinit var userId: String

    @Before
    fun setUp() {
        // Runs before each test, so wizard state left in the process by an earlier test is reset
        // before this one starts.
        userId = WizardSupport.signedInUser()
    }

    /** Walks one applicant from the undertaking to the submitted application; returns the next screen. */
    private fun submitApplicant(pager: IDApplicationPagerActivity, skipAttachments: Boolean): android.content.Intent {
        // The pages are passed in wizard order, because walkTo only calls goNext and so reaches
        // each later page from the one just passed.
        WizardSupport.passUndertaking(WizardSupport.walkTo(pager, IDUnderTakingFormFragment::class.java).requireView())
        WizardSupport.passHealthDeclaration(WizardSupport.walkTo(pager, IDHealthDeclarationFormFragment::class.java).requireView())
        val attachments = WizardSupport.walkTo(pager, IDPCRTestResultFragmentNew::class.java).requireView()
        if (skipAttachments) {
            // Skipping attaches nothing; the second applicant of the two-passenger test takes this
            // path.
            click(attachments, R.id.buttonSkip)
        } else {
            // The vaccination status, the last PCR date (today) and an image that reports 50,000
            // bytes are all filled in before Continue.
            attachments.findViewById<com.elrilor.dramevik.powerSpinner.PowerSpinnerView>(R.id.spVaccinationStatus).selectItemByIndex(0)
            WizardSupport.pickToday(attachments, R.id.etLastPCRDate)
            WizardSupport.pickFromGallery(pager, attachments, R.id.lastPCRTestResultUploadImg, WizardSupport.galleryImage(50_000))
            click(attachments, R.id.buttonContinue)
        }
        // Continue on the attachments page starts a container activity for the confirmation page.
        // That activity is built from the recorded intent, and its fragment container is the root
        // for the clicks below.
        val confirm = AppTestSupport.follow<IDContainerActivity>(AppTestSupport.nextStarted(pager)).get()
        val page = confirm.findViewById<View>(R.id.fragmentContainer)

        // The first submit comes before the terms box is ticked, so the validation dialog is
        // expected. The dialog is then dismissed, so that the later latestDialogMessage reads the
        // newer dialog.
        click(page, R.id.btnSumbit)
        assertEquals(WizardSupport.app.getString(R.string.validation), AppTestSupport.latestDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        click(page, R.id.termAndConditions)
        click(page, R.id.btnSumbit)
        // Submission goes to the backend, so the test waits for the success message instead of
        // reading it at once.
        AppTestSupport.waitFor {
            AppTestSupport.latestDialogMessage() == WizardSupport.app.getString(R.string.application_submitted_successfully)
        }
        AppTestSupport.confirmLatestDialog()
        // Confirming the success dialog starts the next screen; its intent is returned without
        // being followed.
        return AppTestSupport.nextStarted(confirm)
    }

    /** Two passengers of one transaction: the first success opens the second applicant, the second Home. */
    @Test
    fun aTwoPassengerTransactionIsSubmitted() {
        // The counters say this is applicant 1 of 2, and with that the first success is expected
        // to open the wizard again rather than Home.
        IDApplication.totalApplicationCount = 2
        IDApplication.currentApplicationCount = 1
        WizardSupport.scannedApplicant("P4000001", "IND", passengers = 2)
        val first = AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()

        // After the first submission the counter is expected to step to 2, and the intent to carry
        // the arrival way and the transaction id that the backend created.
        val second = submitApplicant(first, skipAttachments = false)
        assertEquals(IDApplicationPagerActivity::class.java.name, second.component!!.className)
        assertEquals("AIRWAY", second.getStringExtra("ARRIVAL_WAY"))
        val transactionId = second.getStringExtra("TRANSACTION_ID")!!
        assertEquals(2, IDApplication.currentApplicationCount)

        // the second applicant's passport page fills the request from these extras and the scan
        WizardSupport.scannedApplicant("P4000002", "ARE", transactionId = transactionId)
        // The second applicant skips the attachments; as the last of two, its success is expected
        // to lead to Home.
        val home = submitApplicant(AppTestSupport.follow<IDApplicationPagerActivity>(second).get(), skipAttachments = true)
        assertEquals(IDHomeActivity::class.java.name, home.component!!.className)

        // The backend is queried directly for what was stored: one transaction for this user,
        // marked COMPLETED, holding both passports in submission order.
        val api = IDRetrofitClient.create(WizardSupport.app)
        val transaction = api.getTransactionList(userId).blockingFirst().transactions!!.single()
        assertEquals(transactionId, transaction.transactionId)
        assertEquals("COMPLETED", transaction.status)
        assertEquals(listOf("P4000001", "P4000002"),
            api.listApplicationHome(transactionId).blockingFirst().applications!!.map { it.document!!.documentNumber })

        val list = AppTestSupport.follow<IDHomeActivity>(home).get().findViewById<RecyclerView>(R.id.transactionList)
        // The Home list fills asynchronously, so the test waits for its single row. Only the
        // digits of the row text are compared, because the shown text can carry characters other
        // than the id.
        AppTestSupport.waitFor { list.childCount == 1 }
        assertEquals(transactionId, list.getChildAt(0).findViewById<TextView>(R.id.transactionId).text.toString().filter { it.isDigit() })
    }
}
