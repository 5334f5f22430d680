/*
 * Checks the face-result page of the wizard for a match and for a mismatch. setUp signs a user in
 * and builds a one-applicant request holding a document-photo scan. It also stores the same small
 * JPEG under CHALLENGE_IMAGE in the app's internal image store. resultScreen launches the pager
 * and adds a new IDFaceResultFragment over the content view, so each page is built after the
 * faceMatchResult and configuration values the test has just set. The tests then read the result
 * text and button labels, and after Continue they read the scans on the request and the pager
 * position.
 */
package com.elrilor.dramevik.application2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.application2.WizardSupport.click
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDFaceResultFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FaceMatchResultTest {

    @Before
    fun setUp() {
        WizardSupport.signedInUser()
        WizardSupport.scannedApplicant("P5000001", "IND")
        // A 32 by 40 all-black JPEG encoded in memory; it serves both as the document photo and as
        // the challenge portrait.
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(32, 40, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // The request starts with exactly one scan, so any live photo added later shows up in the
        // count.
        IDApplication.addApplicationRequest!!.scans = arrayListOf(Scan().apply {
            scanType = "DOCUMENT_PHOTO"; imageType = "JPEG"; buffer = Base64.getEncoder().encodeToString(jpeg)
        })
        // the portrait the face challenge leaves behind
        UserImageStore(AndroidInternalFileStore(WizardSupport.app)).saveImage("CHALLENGE_IMAGE", jpeg)
    }

    private fun resultScreen(): Pair<IDApplicationPagerActivity, View> {
        val pager = AppTestSupport.launch(IDApplicationPagerActivity::class.java).get()
        val fragment = IDFaceResultFragment()
        // commitNow attaches the fragment synchronously, so requireView returns its view at once.
        // The fragment sits over the content view, not in a pager page.
        pager.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return pager to fragment.requireView()
    }

    /** A match (faceMatchResult 1) says so and continues with the live photo added to the scans, once however often Continue is pressed. */
    @Test
    fun aMatchContinuesWithTheLivePhoto() {
        // Set before resultScreen, so the page is created with the match already recorded.
        IDApplication.addApplicationRequest!!.faceMatchResult = 1
        val (pager, screen) = resultScreen()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtResultSuccess).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.txtResultFailed).visibility)
        assertEquals(WizardSupport.app.getString(R.string.continue_), screen.findViewById<TextView>(R.id.buttonContinue).text.toString())

        // Continue is expected to append one LIVE_PHOTO scan after the document photo and move the
        // pager to item 1.
        click(screen, R.id.buttonContinue)
        assertEquals(listOf("DOCUMENT_PHOTO", "LIVE_PHOTO"), IDApplication.addApplicationRequest!!.scans!!.map { it.scanType })
        assertEquals(1, WizardSupport.pager(pager).currentItem)
        // back on this page, Continue again sends one live photo still
        click(screen, R.id.buttonContinue)
        // A second Continue leaves the list at two entries, so the live photo is not appended
        // again.
        assertEquals(listOf("DOCUMENT_PHOTO", "LIVE_PHOTO"), IDApplication.addApplicationRequest!!.scans!!.map { it.scanType })
    }

    /** A mismatch offers Skip (after a warning) while FACE_MATCH_SKIP_ENABLE is 1, and only a rescan when it is 0. */
    @Test
    fun aMismatchIsSkippedOnlyWhereTheConfigurationAllows() {
        // Value 0 is the mismatch case; setUp left FACE_MATCH_SKIP_ENABLE at 1, so the button is
        // expected to read Skip.
        IDApplication.addApplicationRequest!!.faceMatchResult = 0
        val (pager, screen) = resultScreen()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtResultFailed).visibility)
        assertEquals(WizardSupport.app.getString(R.string.skip), screen.findViewById<TextView>(R.id.buttonContinue).text.toString())
        // Skip first raises a warning dialog instead of moving on.
        click(screen, R.id.buttonContinue)
        assertEquals(WizardSupport.app.getString(R.string.skip_face_match_result_warning), AppTestSupport.latestDialogMessage())

        // A second page is created after the change, because the first one was already built while
        // skipping was allowed.
        IDApplication.configuration!!["FACE_MATCH_SKIP_ENABLE"] = "0"
        val (_, strict) = resultScreen()
        assertEquals(View.GONE, strict.findViewById<View>(R.id.buttonContinue).visibility)
        // With Continue hidden, the bottom layout's weightSum is expected to be 1, and the rescan
        // button is shown.
        assertEquals(1.0f, strict.findViewById<LinearLayout>(R.id.bottomLayout).weightSum)
        assertEquals(View.VISIBLE, strict.findViewById<View>(R.id.buttonReScan).visibility)
        // The first pager is still on item 0, because Skip only raised the warning.
        assertEquals(0, WizardSupport.pager(pager).currentItem)
    }
}
