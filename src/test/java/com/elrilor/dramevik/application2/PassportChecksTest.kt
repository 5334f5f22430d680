/*
 * Checks the server answers and the date handling that the passport page relies on. answer runs
 * one intent through a new IDApplicationController, drops Loading states and waits until another
 * state arrives. The first test submits an application to get a transaction, then asks about
 * documents in that transaction, applicants known to the server, and the server date. The last
 * test makes the backend clock throw while the wizard opens, then feeds the passport page a scan
 * result twice. It checks that the request ends with one document photo and one document scan.
 */
package com.elrilor.dramevik.application2

import android.content.Intent
import com.dramevik.smartsdk.sample.scanner.MrzWithDocumentResult
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.IDCheckApplicantExistsRequest
import com.elrilor.dramevik.network.request.IDTravelDocRequest
import com.elrilor.dramevik.smart_sdk.scanner.ScannerResultsEvents
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDScanPassportFragment
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.utils.IDUtils
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.MrzDate
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.MrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.MrzSex
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PassportChecksTest {

    /** The state the wizard's passport page receives for [intent]. */
    private fun answer(intent: IDApplicationIntent): IDApplicationState {
        // Set inside the subscription; waitFor polls until a non-Loading state has been delivered.
        var state: IDApplicationState? = null
        IDApplicationController().execute(intent, WizardSupport.app)
            .filter { it !is IDApplicationState.Loading }.subscribe { state = it }
        AppTestSupport.waitFor { state != null }
        return state!!
    }

    /** validateTD, checkApplicantExists and getCurrentDate answer as the passport page reads them. */
    @Test
    fun theServerChecksAnswerAsThePassportPageReadsThem() {
        val user = WizardSupport.signedInUser()
        WizardSupport.scannedApplicant("P6000001", "EGY", passengers = 2)
        // The request from scannedApplicant is sent with the new user's id, so P6000001 is on the
        // server before the checks run.
        val submitted = IDRetrofitClient.create(WizardSupport.app)
            .addApplication(IDApplication.addApplicationRequest!!.apply { userId = user }).blockingFirst()
        val transactionId = submitted.transactionId!!

        // A local helper; the cast to CheckTravelDoc makes any other state fail the test with a
        // ClassCastException.
        fun travelDoc(number: String) = (answer(IDApplicationIntent.CheckTravelDoc(IDTravelDocRequest().apply {
            documentNumber = number; nationality = "EGY"; this.transactionId = transactionId
        })) as IDApplicationState.CheckTravelDoc).travelDocResponse
        // isExists is 1 for the number just submitted in this transaction and 0 for a number that
        // is not in it.
        assertEquals(1, travelDoc("P6000001").isExists)
        assertEquals(0, travelDoc("P6000002").isExists)

        fun applicant(number: String) = (answer(IDApplicationIntent.CheckApplicantExists(IDCheckApplicantExistsRequest().apply {
            documentNumber = number; nationality = "EGY"
        })) as IDApplicationState.CheckApplicantExists).checkApplicantExistsResponse.isExists
        // The applicant check carries no transaction id, and P6000001 is still found, because of
        // the submission above.
        assertEquals(1, applicant("P6000001"))
        assertEquals(0, applicant("P6000003"))

        // A status of 0 is expected. currentDate is compared in dd-MM-yyyy with the device's date
        // formatted the same way.
        val date = (answer(IDApplicationIntent.GetCurrentDate) as IDApplicationState.GetCurrentDate).dateResponse
        assertEquals(0, date.response?.status)
        assertEquals(SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(Date()), date.currentDate)
    }

    /** The passport page reads the MRZ birth date day/month/two-digit year; a year such as 05 keeps its zero. */
    @Test
    fun aBirthYearWithALeadingZeroIsInThisCentury() {
        // 04/03/05 is read as day 04, month 03, year 05, and must become 2005-03-04.
        assertEquals("2005-03-04", SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(IDUtils.getProperDate("04/03/05")))
    }

    /**
     * A scan the passport page gets while the server's date has failed is checked against the
     * device's date; continuing, coming back and continuing again, or rescanning, leaves one copy
     * of each document image on the request.
     */
    @Test
    fun aScanWithoutTheServerDateIsCheckedAndItsImagesAreSentOnce() {
        WizardSupport.signedInUser()
        WizardSupport.scannedApplicant("P6100001", "IND")
        // The names document and portrait both hold the same 32 by 40 JPEG; the scan result refers
        // to its images by these names.
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(32, 40, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val store = UserImageStore(AndroidInternalFileStore(WizardSupport.app))
        listOf("document", "portrait").forEach { store.saveImage(it, jpeg) }
        val record = MrzRecord(MorphoMrzDocumentCode.PASSPORT, "IND", "P6100001", "TESTER", "TRAVELLER", "IND",
            MrzSex.FEMALE, MrzDate(1, 2, 90), MrzDate(1, 2, 35))
        // The scan arrives in the captureResult extra, built from the stored names and an MRZ
        // record with the applicant's document number.
        val scan = Intent().putExtra("captureResult", MrzWithDocumentResult("document", listOf("document", "portrait"), "", record))

        // A clock whose instant() throws makes the server's date request fail while the wizard
        // opens.
        AppTestSupport.backend.setClock(object : Clock() {
            override fun getZone(): ZoneId = ZoneOffset.UTC
            override fun withZone(zone: ZoneId?): Clock = this
            override fun instant(): Instant = throw IllegalStateException("the server has no date")
        })
        val wizard: IDApplicationPagerActivity
        // The launch runs inside try, so the real clock is restored even if the launch or the wait
        // fails. The wait ends once any dialog has been shown.
        try {
            wizard = AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()
            AppTestSupport.waitFor { AppTestSupport.latestDialogMessage() != null }
        } finally {
            // Restored before the scan, so the backend works normally for the rest of the test.
            AppTestSupport.backend.setClock(Clock.systemDefaultZone())
        }
        val page = WizardSupport.current(wizard) as IDScanPassportFragment
        // The scanner's return is delivered by calling onActivityResult directly with the
        // ON_CAPTURE_FINISH code.
        page.onActivityResult(0, ScannerResultsEvents.ON_CAPTURE_FINISH.codeNavigation, scan)
        WizardSupport.click(page.requireView(), R.id.buttonContinue)
        // Reaching item 1 shows that the scan passed the check against the device's date.
        assertEquals(1, WizardSupport.pager(wizard).currentItem)

        // The page is left and reopened twice, with a rescan before the last Continue; none of
        // these may add another copy of the images.
        wizard.goPrevious()
        AppTestSupport.waitFor { WizardSupport.current(wizard) === page }
        WizardSupport.click(page.requireView(), R.id.buttonContinue)
        wizard.goPrevious()
        AppTestSupport.waitFor { WizardSupport.current(wizard) === page }
        page.onActivityResult(0, ScannerResultsEvents.ON_CAPTURE_FINISH.codeNavigation, scan)
        WizardSupport.click(page.requireView(), R.id.buttonContinue)
        // After three Continues and two scan results, exactly two scans remain, one of each type.
        assertEquals(listOf("DOCUMENT_PHOTO", "DOCUMENT_SCAN"), IDApplication.addApplicationRequest!!.scans!!.map { it.scanType })
    }
}
