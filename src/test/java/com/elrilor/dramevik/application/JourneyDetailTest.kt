/*
 * Drives the journey-details screen for each of its three arrival ways: air, overland and sea.
 * setUp logs a fresh user in before each test. Each test launches the screen, picks the way with
 * its radio button, and fills fields through ApplicationPart1Support's spinner, list and date
 * helpers. Validation failures are read from the latest dialog. A successful Continue starts
 * IDApplicationPagerActivity and leaves the journey in IDApplication.addApplicationRequest, which
 * the assertions then read field by field.
 */
package com.elrilor.dramevik.application

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.latestDialogMessage
import com.elrilor.dramevik.AppTestSupport.launch
import com.elrilor.dramevik.AppTestSupport.nextStarted
import com.elrilor.dramevik.AppTestSupport.waitFor
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.application.ApplicationPart1Support.clickRow
import com.elrilor.dramevik.application.ApplicationPart1Support.pick
import com.elrilor.dramevik.application.ApplicationPart1Support.pickDate
import com.elrilor.dramevik.AppTestSupport.post
import com.elrilor.dramevik.powerSpinner.PowerSpinnerView
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.IDJourneyDetailActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Journey details for each arrival way: missing fields are reported, and Continue stores the
 * journey and opens the wizard.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyDetailTest {

    /**
     * Kept from setUp so the overland test can register a vehicle under the same user.
     */
    private var userId = 0
    /**
     * pickDate accepts the date the picker opens on, which is today. The screen stores dates as
     * dd-MM-yyyy, so this string is the value expected in the request.
     */
    private val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))

    @Before
    fun setUp() {
        userId = ApplicationPart1Support.loggedInUser()
    }

    @Test
    fun byAirMissingFieldsAreReportedThenTheFlightOpensTheWizard() {
        val screen = launch(IDJourneyDetailActivity::class.java).get()
        // With no arrival way chosen, Continue gives the general validation message.
        screen.findViewById<View>(R.id.buttonContinue).click()
        assertEquals(screen.getString(R.string.validation), latestDialogMessage())

        screen.findViewById<RadioButton>(R.id.rbAirway).click()
        val airports = screen.findViewById<PowerSpinnerView>(R.id.spAirport)
        // The airport list arrives from the backend after launch. Waiting for its six rows avoids
        // tapping an empty drop-down.
        waitFor { airports.spinnerRecyclerView.adapter!!.itemCount == 6 }
        pick(airports, "Sharjah International Airport")
        screen.type(R.id.etNumberOfPassenger, "2")
        screen.type(R.id.etFlightNumber, "202")
        pickDate(screen.findViewById(R.id.flightArrivalDate))
        screen.findViewById<View>(R.id.buttonContinue).click()
        // Every other field is filled here, so only the digits-only flight number fails, with its
        // own message.
        assertEquals(screen.getString(R.string.journey_valid_flight_number), latestDialogMessage())

        screen.type(R.id.etFlightNumber, "EK202")
        screen.findViewById<View>(R.id.buttonContinue).click()
        assertEquals(IDApplicationPagerActivity::class.java.name, nextStarted(screen).component!!.className)
        val journey = IDApplication.addApplicationRequest!!.journeyDetails!!
        assertEquals("AIRWAY", journey.arrivalWay)
        // The airport is stored as an id string, "3", not as its name.
        assertEquals("3", journey.airport)
        assertEquals("EK202", journey.flightNumber)
        assertEquals(today, journey.flightDate)
        // The typed "2" is stored as the Long 2.
        assertEquals(2L, journey.numberOfPassenger)
        // Continue also leaves the counters the wizard shows at 1 of 2.
        assertEquals(1, IDApplication.currentApplicationCount)
        assertEquals(2, IDApplication.totalApplicationCount)
    }

    @Test
    fun overlandOffersTheBordersOfTheCountryCrossedFromAndTheUsersVehicle() {
        // Registers a vehicle for this user on the backend, so the My vehicle spinner loads
        // exactly one entry.
        post("vehicle/add", JSONObject().put("userId", userId).put("vehicleDetails", JSONObject()
            .put("vehiclePlateNumber", "M 4411").put("vehicleTypeId", 2).put("vehicleColorId", 3)
            .put("vehicleModel", 2021).put("vehicleRegistrationCountry", "OMN")
            .put("vehicleRegistrationExpireDate", "01-01-2099").put("transportationType", "PRIVATE")))
        val screen = launch(IDJourneyDetailActivity::class.java).get()
        screen.findViewById<RadioButton>(R.id.rbOverland).click()
        val vehicles = screen.findViewById<PowerSpinnerView>(R.id.spMyVehicle)
        waitFor { vehicles.spinnerRecyclerView.adapter!!.itemCount == 1 }

        screen.findViewById<View>(R.id.spOriginCountry).click()
        // Choosing the origin country loads that country's land borders; Oman gives five.
        clickRow(screen.findViewById<RecyclerView>(R.id.emiratesList), "Oman")
        val borders = screen.findViewById<PowerSpinnerView>(R.id.spLandBorder)
        waitFor { borders.spinnerRecyclerView.adapter!!.itemCount == 5 }
        pick(borders, "Hatta")
        pickDate(screen.findViewById(R.id.etArrivalDate))
        screen.findViewById<View>(R.id.buttonContinue).click()
        // Country, border and date are set but no vehicle is chosen, so validation still fails.
        assertEquals(screen.getString(R.string.validation), latestDialogMessage())

        pick(vehicles, "M 4411")
        screen.findViewById<View>(R.id.buttonContinue).click()
        assertEquals(IDApplicationPagerActivity::class.java.name, nextStarted(screen).component!!.className)
        val journey = IDApplication.addApplicationRequest!!.journeyDetails!!
        assertEquals("OVERLAND", journey.arrivalWay)
        // The country crossed from is stored as its three-letter code and the border as an id
        // string. The vehicle type id, 2, comes from the registered vehicle.
        assertEquals("OMN", journey.crossingThru)
        assertEquals("2", journey.landBorder)
        assertEquals(today, journey.arrivalDate)
        assertEquals("M 4411", journey.vehiclePlateNumber)
        assertEquals(2, journey.vehicleTypeId)
    }

    @Test
    fun bySeaTheShipAndItsFlagOpenTheWizard() {
        val screen = launch(IDJourneyDetailActivity::class.java).get()
        screen.findViewById<RadioButton>(R.id.rbMaritime).click()
        screen.type(R.id.etShipName, "Sea Falcon")
        pick(screen.findViewById(R.id.spShipType), "Yacht")
        screen.findViewById<View>(R.id.spShipFlag).click()
        clickRow(screen.findViewById<RecyclerView>(R.id.emiratesList), "Bahrain")
        screen.findViewById<View>(R.id.buttonContinue).click()
        assertEquals(screen.getString(R.string.validation), latestDialogMessage())
        // Index 2 of compoundDrawablesRelative is the end drawable. It is set on the unfilled
        // origin-country field, marking it as the missing one.
        assertTrue(screen.findViewById<android.widget.TextView>(R.id.txtOriginCountryMaritime).compoundDrawablesRelative[2] != null)

        screen.findViewById<View>(R.id.spOriginCountryMaritime).click()
        clickRow(screen.findViewById<RecyclerView>(R.id.emiratesList), "India")
        pickDate(screen.findViewById(R.id.etMaritimeArrivalDate))
        screen.findViewById<View>(R.id.buttonContinue).click()
        assertEquals(IDApplicationPagerActivity::class.java.name, nextStarted(screen).component!!.className)
        val journey = IDApplication.addApplicationRequest!!.journeyDetails!!
        assertEquals("MARITIME", journey.arrivalWay)
        assertEquals("Sea Falcon", journey.shipName)
        // The ship type is stored as id 4, while the flag and origin are stored as three-letter
        // country codes.
        assertEquals(4, journey.shipType)
        assertEquals("BHR", journey.shipFlag)
        assertEquals("IND", journey.originCountry)
    }

    /**
     * Sets the text directly, with no key events, as the screen reads the field only when Continue
     * is tapped.
     */
    private fun Activity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
    }
}
