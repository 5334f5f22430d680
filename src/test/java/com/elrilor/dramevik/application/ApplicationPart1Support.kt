package com.elrilor.dramevik.application

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.call
import com.elrilor.dramevik.AppTestSupport.post
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.powerSpinner.PowerSpinnerView
import com.elrilor.dramevik.utils.IDPreference
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Set-up and gestures shared by the new-application tests (part 1).
 */
object ApplicationPart1Support {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val counter = AtomicInteger()

    /**
     * A registered user logged in as the login screen leaves it, with the lookup lists Home stores,
     * and a fresh application as Home's "new application" starts it. Returns the user id.
     */
    fun loggedInUser(): Int {
        val email = "traveller${counter.incrementAndGet()}@mail.example"
        post("user/add", JSONObject().put("fullName", "Omar Haddad").put("nationality", "JOR")
            .put("contactNumberCountryCode", "+962").put("contactNumber", "791234567")
            .put("user", JSONObject().put("email", email).put("password", "secret123").put("preferredLanguage", "ENGLISH")))
        val userId = post("user/login", JSONObject().put("email", email).put("password", "secret123"))
            .getJSONObject("userProfile").getInt("userId")
        IDPreference.setUserId(context, userId.toString())
        IDPreference.setEmail(context, email)
        IDPreference.setPhoneCode(context, "962")
        IDPreference.setPhoneNumber(context, "791234567")
        IDPreference.saveLanguageCode(context, "ENGLISH")
        val lang = { JSONObject().put("preferredLanguage", "ENGLISH") }
        IDPreference.setCountryList(context, post("user/getCountries", lang().put("countryListType", 0)).getJSONArray("countries").toString())
        IDPreference.setVehicleTypeList(context, post("user/getVehicleTypes", lang()).getJSONArray("vehicleTypes").toString())
        IDPreference.setVehicleColorList(context, post("user/getVehicleColors", lang()).getJSONArray("vehicleColors").toString())
        IDPreference.setVehicleModelList(context, call("GET", "user/getVehicleModels", null).getJSONArray("vehicleModels").toString())
        IDPreference.setShipTypesList(context, post("user/getShipTypes", lang()).getJSONArray("shipTypes").toString())
        IDPreference.setEventsList(context, post("user/getEvents", lang()).getJSONArray("events").toString())
        IDPreference.setReligionsList(context, post("user/getReligions", lang()).getJSONArray("religions").toString())
        IDPreference.setMaritalStatusesList(context, post("user/getMaritalStatuses", lang()).getJSONArray("maritalStatuses").toString())
        IDApplication.addApplicationRequest = IDHomeApplicationData()
        IDApplication.completedStep.clear()
        return userId
    }

    /** Lays [view] out at phone size, so lists create their rows. */
    fun layOut(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 4000)
    }

    /** Taps the row of a picker list that shows [text]. */
    fun clickRow(list: RecyclerView, text: String) {
        // Lets a bottom sheet finish opening first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        layOut(list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains(text) } }.click()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the spinner's drop-down and taps the row showing [text]. */
    fun pick(spinner: PowerSpinnerView, text: String) {
        spinner.click()
        clickRow(spinner.spinnerRecyclerView, text)
    }

    /** Taps the date field and accepts the date the picker opens on (today). */
    fun pickDate(field: View) {
        field.click()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(AlertDialog.BUTTON_POSITIVE).click()
    }
}
