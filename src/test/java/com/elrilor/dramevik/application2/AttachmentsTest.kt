/*
 * Tests the wizard's attachment pages. Each test signs a user in through WizardSupport, stores a
 * scanned applicant with a passport number and nationality, launches the pager, and walks it to
 * the attachments fragment. Documents are added through WizardSupport.pickFromGallery, using
 * generated images of a chosen size. Results are read from IDApplication.addApplicationRequest,
 * IDApplication.isPcrSkip and the next started activity. The last test instead adds the older
 * IDPCRTestResultFragment straight into the activity's content view.
 */
package com.elrilor.dramevik.application2

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.application2.WizardSupport.click
import com.elrilor.dramevik.powerSpinner.PowerSpinnerView
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDPCRTestResultFragment
import com.elrilor.dramevik.ui.application.IDPCRTestResultFragmentNew
import com.elrilor.dramevik.ui.common.IDContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AttachmentsTest {

    @Before
    fun setUp() {
        WizardSupport.signedInUser()
    }

    /**
     * The nationality decides the country rules the page reads, such as whether Skip is shown.
     */
    private fun attachmentsPage(nationality: String): Pair<IDApplicationPagerActivity, View> {
        WizardSupport.scannedApplicant("P3000001", nationality)
        val pager = AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()
        return pager to WizardSupport.walkTo(pager, IDPCRTestResultFragmentNew::class.java).requireView()
    }

    /** A vaccinated applicant picks a vaccine of the cached list, dates and both documents (camera offered, gallery used). */
    @Test
    fun aVaccinatedApplicantAttachesBothDocuments() {
        val (pager, page) = attachmentsPage("IND")
        // For this nationality skipping is not allowed, so the Skip button is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.buttonSkip).visibility)

        // Selecting index 1 of the status spinner reveals the vaccine details section.
        page.findViewById<PowerSpinnerView>(R.id.spVaccinationStatus).selectItemByIndex(1)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.vaccineDetailContainer).visibility)
        val vaccines = page.findViewById<PowerSpinnerView>(R.id.spVaccineName)
        // The vaccine spinner is filled from the cached list of six entries. Index 1 shows
        // Sinopharm and is stored as vaccineId 2 below.
        assertEquals(6, vaccines.spinnerRecyclerView.adapter!!.itemCount)
        vaccines.selectItemByIndex(1)
        assertEquals("Sinopharm", vaccines.text.toString())
        // A status change drops the date, on screen as in the request, so it is picked again.
        WizardSupport.pickToday(page, R.id.lastVaccineDate)
        page.findViewById<PowerSpinnerView>(R.id.spVaccinationStatus).selectItemByIndex(0)
        page.findViewById<PowerSpinnerView>(R.id.spVaccinationStatus).selectItemByIndex(1)
        assertEquals("", page.findViewById<TextView>(R.id.lastVaccineDate).text.toString())
        WizardSupport.pickToday(page, R.id.lastVaccineDate)
        WizardSupport.pickToday(page, R.id.etLastPCRDate)
        // The camera writes through the app's FileProvider; cancelled, it leaves the slot empty.
        click(page, R.id.vaccinationCertificateUploadImg)
        // Item 0 of the source dialog is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val camera = shadowOf(pager).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertEquals("com.fasttrack.uae.icp.fileprovider", camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        shadowOf(pager).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.vaccinationCertificateUploadImg).visibility)
        WizardSupport.pickFromGallery(pager, page, R.id.vaccinationCertificateUploadImg, WizardSupport.galleryImage(20_000))
        WizardSupport.pickFromGallery(pager, page, R.id.lastPCRTestResultUploadImg, WizardSupport.galleryImage(30_000))
        // Once a picture is attached, its delete button is shown.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.lastPCRTestResultDeleteImg).visibility)

        click(page, R.id.buttonContinue)
        val request = IDApplication.addApplicationRequest!!
        assertEquals(2, request.vaccineId)
        // The status at index 1 is stored as vaccinatedResult 0.
        assertEquals(0, request.vaccinatedResult)
        assertNotNull(request.pcrDate)
        assertNotNull(request.vaccineDate)
        // Scans are listed in the order they were attached: the certificate first, then the PCR
        // result.
        assertEquals(listOf("VACCINATION_CERTIFICATE", "PCR_TEST"), request.scans!!.map { it.scanType })
        val next = AppTestSupport.nextStarted(pager)
        assertEquals(IDContainerActivity::class.java.name, next.component!!.className)
        // The same container and FRAGMENT_ID 104 follow here as after the contact page's Continue.
        assertEquals(104, next.getIntExtra("FRAGMENT_ID", 0))
    }

    /** A gallery picture over 5 MB is refused; a smaller one is shown and can be deleted again. */
    @Test
    fun aPictureOverFiveMegabytesIsRefused() {
        val (pager, page) = attachmentsPage("IND")
        val image = page.findViewById<ImageView>(R.id.lastPCRTestResultDocumentImage)

        // 6,000,000 is over the 5 MB limit, so the picture is refused with select_small_img and no
        // drawable is set. The 4,000,000 picture below is under the limit and is shown.
        WizardSupport.pickFromGallery(pager, page, R.id.lastPCRTestResultUploadImg, WizardSupport.galleryImage(6_000_000))
        assertEquals(WizardSupport.app.getString(R.string.select_small_img), AppTestSupport.latestDialogMessage())
        assertNull(image.drawable)

        WizardSupport.pickFromGallery(pager, page, R.id.lastPCRTestResultUploadImg, WizardSupport.galleryImage(4_000_000))
        assertNotNull(image.drawable)
        // Deleting clears the image and shows the upload button again.
        click(page, R.id.lastPCRTestResultDeleteImg)
        assertNull(image.drawable)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.lastPCRTestResultUploadImg).visibility)
    }

    /** Where the nationality's country allows it (pcrSkip "1"), the page can be skipped. */
    @Test
    fun theCountryAllowsSkipping() {
        val (pager, page) = attachmentsPage("ARE")
        // Skip sets isPcrSkip and starts the container without any attachment.
        click(page, R.id.buttonSkip)
        assertTrue(IDApplication.isPcrSkip)
        assertEquals(IDContainerActivity::class.java.name, AppTestSupport.nextStarted(pager).component!!.className)
    }

    /** The older attachments page lists the viewable scan types of user/getViewableScan in order. */
    @Test
    fun theViewableScanTypesAreListedAndTheMandatoryOneRequired() {
        WizardSupport.scannedApplicant("P3000002", "IND")
        val pager = AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()
        // The older fragment is not one of the wizard's pages here. It is added with commitNow so
        // that its view exists at once.
        val fragment = IDPCRTestResultFragment()
        pager.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.documentList)
        // Waits until the scan types have loaded from the backend and all three rows are laid out.
        AppTestSupport.waitFor { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        val rows = (0 until 3).map { list.getChildAt(it) }
        assertEquals(listOf("Entry permit or visa", "Return ticket", "Hotel booking or proof of accommodation"),
            rows.map { it.findViewById<TextView>(R.id.documentDesc).text.toString() })

        click(fragment.requireView(), R.id.buttonContinue)
        assertEquals(WizardSupport.app.getString(R.string.validation), AppTestSupport.latestDialogMessage())
        // Continue with nothing attached fails and marks the first row, the mandatory one.
        assertTrue(WizardSupport.hasMark(list.getChildAt(0), R.id.documentDesc))

        WizardSupport.pickFromGallery(pager, list.getChildAt(0), R.id.uploadImg, WizardSupport.galleryImage(10_000))
        click(fragment.requireView(), R.id.buttonContinue)
        // Only the attached entry permit is sent; the two rows left empty add no scan.
        assertEquals(listOf("ENTRY_PERMIT"), IDApplication.addApplicationRequest!!.scans!!.map { it.scanType })
        // On success this fragment moves the pager to page index 1 instead of starting an
        // activity.
        assertEquals(1, WizardSupport.pager(pager).currentItem)
    }
}
