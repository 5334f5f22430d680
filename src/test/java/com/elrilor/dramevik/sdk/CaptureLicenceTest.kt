/*
 * Checks that each capture step of the application wizard ends in a failure message when its
 * capture activity finishes without a capture. setUp touches the backend, grants the camera
 * permission and clears the wizard's application-wide state. openWizard then sets which capture
 * pages the configuration enables. Each test taps a page's capture button and checks which
 * activity was started. It runs that activity until it finishes by itself, passes its result code
 * and intent back to the wizard, and reads the dialog the page shows.
 */
package com.elrilor.dramevik.sdk

import android.Manifest
import android.view.View
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.smart_sdk.biometric.preview.ChallengeActivity
import com.elrilor.dramevik.smart_sdk.scanner.ScannerActivity
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDFaceAcquisitionFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The capture SDK cannot be licensed here (its licence server always refuses), so each capture
 * page is driven up to that refusal: the capture screen opens, fails, and the wizard page shows
 * its failure message instead of crashing.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureLicenceTest {

    @Before
    fun setUp() {
        // Read only for its side effect: touching the property sets up the backend before the
        // wizard makes requests.
        AppTestSupport.backend
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // completedStep and addApplicationRequest are application-wide statics, cleared so
        // progress from a previous test cannot change the page the wizard opens on.
        IDApplication.completedStep.clear()
        IDApplication.addApplicationRequest = null
    }

    private fun openWizard(faceEnabled: Boolean): IDApplicationPagerActivity {
        // Fingerprint capture is set off in both cases; the face flag decides whether the face
        // page is in the wizard.
        IDApplication.configuration = hashMapOf("ENABLE_FACE_ACQ" to if (faceEnabled) "1" else "0", "ENABLE_FP_ACQ" to "0")
        return AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()
    }

    /** Scan passport → scanner → licence refused → the passport page reports a failed scan. */
    @Test
    fun passportScanStopsAtTheLicenceRefusal() {
        val wizard = openWizard(faceEnabled = false)
        wizard.findViewById<View>(R.id.buttonScanPassport).click()
        // Runs half a second of main-looper time, so a posted start of the scanner has happened
        // before nextStarted reads it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val scan = AppTestSupport.nextStarted(wizard)
        assertEquals(ScannerActivity::class.java.name, scan.component!!.className)

        val scanner = AppTestSupport.follow<ScannerActivity>(scan)
        // The scanner finishes on its own once refused; its shadow then holds the result code and
        // intent it set.
        AppTestSupport.waitFor { scanner.get().isFinishing }
        val result = shadowOf(scanner.get())
        // Taken down before its result is delivered, as when it leaves the back stack.
        scanner.pause().stop().destroy()
        // Hands the scanner's own result to the wizard as the answer to the exact intent it
        // started.
        shadowOf(wizard).receiveResult(scan, result.resultCode, result.resultIntent)
        ShadowLooper.idleMainLooper()

        assertEquals(wizard.getString(R.string.passport_scan_issue_), AppTestSupport.latestDialogMessage())
        // After the failed scan the panel for scanned data is not shown.
        assertNotEquals(View.VISIBLE, wizard.findViewById<View>(R.id.resultDataLinear).visibility)
    }

    /** Face page → face challenge → licence refused → the face page shows its error. */
    @Test
    fun faceCaptureStopsAtTheLicenceRefusal() {
        val wizard = openWizard(faceEnabled = true)
        // goNext moves from the first page to the face page.
        wizard.goNext()
        ShadowLooper.idleMainLooper()
        // Found by type among the fragments; single fails if there is none or more than one.
        val page = wizard.supportFragmentManager.fragments.filterIsInstance<IDFaceAcquisitionFragment>().single()
        // The fragment must be resumed before its view and button can be used.
        AppTestSupport.waitFor { page.isResumed }
        page.requireView().findViewById<View>(R.id.buttonScan).click()
        val start = AppTestSupport.nextStarted(wizard)
        assertEquals(ChallengeActivity::class.java.name, start.component!!.className)

        val challenge = AppTestSupport.follow<ChallengeActivity>(start)
        AppTestSupport.waitFor { challenge.get().isFinishing }
        val result = shadowOf(challenge.get())
        challenge.pause().stop().destroy()
        // The challenge's own result goes back to the wizard as the answer to its start intent.
        shadowOf(wizard).receiveResult(start, result.resultCode, result.resultIntent)
        ShadowLooper.idleMainLooper()

        // The face page reports the failure with the generic something_went_wrong message.
        assertEquals(wizard.getString(R.string.something_went_wrong), AppTestSupport.latestDialogMessage())
    }
}
