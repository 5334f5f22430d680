package com.elrilor.dramevik.application2

import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.IDCheckApplicantExistsRequest
import com.elrilor.dramevik.network.request.IDTravelDocRequest
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.utils.IDUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PassportChecksTest {

    /** The state the wizard's passport page receives for [intent]. */
    private fun answer(intent: IDApplicationIntent): IDApplicationState {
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
        val submitted = IDRetrofitClient.create(WizardSupport.app)
            .addApplication(IDApplication.addApplicationRequest!!.apply { userId = user }).blockingFirst()
        val transactionId = submitted.transactionId!!

        fun travelDoc(number: String) = (answer(IDApplicationIntent.CheckTravelDoc(IDTravelDocRequest().apply {
            documentNumber = number; nationality = "EGY"; this.transactionId = transactionId
        })) as IDApplicationState.CheckTravelDoc).travelDocResponse
        assertEquals(1, travelDoc("P6000001").isExists)
        assertEquals(0, travelDoc("P6000002").isExists)

        fun applicant(number: String) = (answer(IDApplicationIntent.CheckApplicantExists(IDCheckApplicantExistsRequest().apply {
            documentNumber = number; nationality = "EGY"
        })) as IDApplicationState.CheckApplicantExists).checkApplicantExistsResponse.isExists
        assertEquals(1, applicant("P6000001"))
        assertEquals(0, applicant("P6000003"))

        val date = (answer(IDApplicationIntent.GetCurrentDate) as IDApplicationState.GetCurrentDate).dateResponse
        assertEquals(0, date.response?.status)
        assertEquals(SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(Date()), date.currentDate)
    }

    /** The passport page reads the MRZ birth date day/month/two-digit year; a year such as 05 keeps its zero. */
    @Test
    fun aBirthYearWithALeadingZeroIsInThisCentury() {
        assertEquals("2005-03-04", SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(IDUtils.getProperDate("04/03/05")))
    }
}
