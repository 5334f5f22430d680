/*
 * Seeds the shared application request as the earlier wizard pages would, opens the wizard
 * straight on the additional-data page, and checks that an empty Other text is refused. Once the
 * text is filled in, it submits and follows the app to Home. It then reads the user's transaction
 * and its application back from the backend to check what was stored.
 */
package com.elrilor.dramevik.application

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.latestDialogMessage
import com.elrilor.dramevik.AppTestSupport.launch
import com.elrilor.dramevik.AppTestSupport.nextStarted
import com.elrilor.dramevik.AppTestSupport.waitFor
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.AppTestSupport.call
import com.elrilor.dramevik.AppTestSupport.confirmLatestDialog
import com.elrilor.dramevik.application.ApplicationPart1Support.layOut
import com.elrilor.dramevik.application.ApplicationPart1Support.pick
import com.elrilor.dramevik.network.response.home.IDDocument
import com.elrilor.dramevik.network.response.home.JourneyDetail
import com.elrilor.dramevik.ui.application.IDAdditionalDataFragment
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The additional-data page of an air arrival: "Other" needs its free text and the terms must be
 * accepted; then the page submits the application itself (face capture enabled) and, as the last
 * traveller of the journey, returns Home.
 */
@RunWith(RobolectricTestRunner::class)
class AdditionalDataTest {

    @Test
    fun otherPurposeIsDescribedAndTheApplicationIsSubmitted() {
        // The helper must also leave an application request on IDApplication; the !! below fails
        // the test if it does not.
        val userId = ApplicationPart1Support.loggedInUser()
        // Replaces the whole configuration with one key, turning face capture on.
        IDApplication.configuration = hashMapOf("ENABLE_FACE_ACQ" to "1")
        // What the journey and passport pages leave on the request.
        val request = IDApplication.addApplicationRequest!!
        request.journeyDetails = JourneyDetail().apply {
            arrivalWay = "AIRWAY"; numberOfPassenger = 1; airport = "1"; flightNumber = "EK202"
        }
        request.document = IDDocument().apply { documentNumber = "P7654321"; nationality = "JOR" }
        // Traveller 1 of 1 is the last, so submitting ends at Home.
        IDApplication.currentApplicationCount = 1
        IDApplication.totalApplicationCount = 1

        val wizard = launch(IDApplicationPagerActivity::class.java).get()
        val pager = wizard.findViewById<ViewPager>(R.id.applicationPager)
        // Passport, face, contact, additional data.
        pager.currentItem = 3
        // Lays the pager out so that the fragment of page 3 is created and has a view to find.
        layOut(pager)
        val page = wizard.supportFragmentManager.fragments.first { it is IDAdditionalDataFragment }.requireView()
        page.findViewById<EditText>(R.id.occupation).setText("Engineer")
        pick(page.findViewById(R.id.spTravelType), "Passenger")
        // An arrival by air starts on Tourism.
        assertEquals("Tourism", page.findViewById<TextView>(R.id.spEvent).text.toString())
        pick(page.findViewById(R.id.spEvent), "Other")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.eventOtherContainer).visibility)
        page.findViewById<View>(R.id.buttonContinue).click()
        // Other with an empty text is refused by the validation dialog.
        assertEquals(wizard.getString(R.string.validation), latestDialogMessage())

        page.findViewById<EditText>(R.id.etEventOther).setText("Family wedding")
        page.findViewById<View>(R.id.termAndConditions1).click()
        page.findViewById<View>(R.id.buttonContinue).click()
        val submitted = RuntimeEnvironment.getApplication()
            .getString(R.string.application_submitted_successfully)
        // Submission is a background call, so wait for its dialog.
        waitFor { latestDialogMessage() == submitted }
        confirmLatestDialog()
        assertEquals(IDHomeActivity::class.java.name, nextStarted(wizard).component!!.className)

        // call asserts status 0, and getJSONObject(0) takes the first listed transaction.
        val transaction = call("GET", "user/getTransactions?userId=$userId", null)
            .getJSONArray("transactions").getJSONObject(0)
        assertEquals("COMPLETED", transaction.getString("status"))
        val application = call("GET", "application/get?transactionId=${transaction.getString("transactionId")}", null)
            .getJSONArray("applications").getJSONObject(0)
        // Other is sent as reason 999, with the free text in visitReasonDesc.
        assertEquals(999, application.getInt("visitReason"))
        assertEquals("Family wedding", application.getString("visitReasonDesc"))
        assertEquals("Engineer", application.getString("occupation"))
        // The Passenger label is stored as PASSENGER.
        assertEquals("PASSENGER", application.getString("travelerType"))
    }
}
