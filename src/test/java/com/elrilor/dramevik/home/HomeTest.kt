/*
 * Drives the Home screen and the application list against the backend the tests post to. Before
 * each test a user is created and logged in, and the prefs the login screen writes are set, so
 * Home reads a known name, nationality and language. The tests add applications and vehicles
 * through the backend and then launch a screen. They wait for the asynchronous loads, then check
 * rows, dialogs, prefs and the intents the screens start. IDApplication and
 * IDConstants.LANGUAGE_CHANGED are process-wide, and the tests set and read them directly.
 */
package com.elrilor.dramevik.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.confirmLatestDialog
import com.elrilor.dramevik.AppTestSupport.post
import com.elrilor.dramevik.AppTestSupport.follow
import com.elrilor.dramevik.AppTestSupport.latestDialogMessage
import com.elrilor.dramevik.AppTestSupport.launch
import com.elrilor.dramevik.AppTestSupport.nextStarted
import com.elrilor.dramevik.AppTestSupport.waitFor
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.response.application.Religion
import com.elrilor.dramevik.network.response.application.VaccineName
import com.elrilor.dramevik.network.response.application.VehicleColor
import com.elrilor.dramevik.network.response.application.VehicleModel
import com.elrilor.dramevik.network.response.application.VehicleType
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.IDTransactionData
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.application.IDApplicationPagerActivity
import com.elrilor.dramevik.ui.application.onboarding.IDApplicationOnBoardingActivity
import com.elrilor.dramevik.ui.home.IDApplicationListActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.home.IDManageVehicleActivity
import com.elrilor.dramevik.ui.home.NationalitiesListTypeToken
import com.elrilor.dramevik.ui.home.VehicleColorListTypeToken
import com.elrilor.dramevik.ui.home.VehicleModelListTypeToken
import com.elrilor.dramevik.ui.home.VehicleTypeListTypeToken
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.ui.profile.IDEditProfileActivity
import com.elrilor.dramevik.utils.IDPreference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicInteger

/**
 * Home after log in: lookups cached in the prefs, transactions and their applications, the
 * expired-vehicle warning, the buttons and the restart on a language change.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * The Robolectric application, used for the prefs and for building intents outside an
     * activity.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Taken from the login reply before each test and sent with the application and vehicle posts.
     */
    private var userId = 0

    @Before
    fun loggedInUser() {
        // The counter lives in the companion object, so each test in the run uses a new address
        // and user/add never gets a repeated email.
        val email = "home${counter.incrementAndGet()}@mail.example"
        post("user/add", JSONObject().put("fullName", "Omar Said").put("nationality", "ARE")
            .put("user", JSONObject().put("email", email).put("password", "secret123").put("preferredLanguage", "ENGLISH")))
        // The prefs the login screen stores on a successful log in (IDLoginActivity.setUserData).
        val profile = post("user/login", JSONObject().put("email", email).put("password", "secret123"))
            .getJSONObject("userProfile")
        // The id is taken from the login reply's userProfile, not from the user/add reply.
        userId = profile.getInt("userId")
        IDPreference.setUserId(context, userId.toString())
        IDPreference.setName(context, profile.getString("fullName"))
        IDPreference.setEmail(context, email)
        IDPreference.saveLanguageCode(context, "ENGLISH")
        IDPreference.setNationalityCode(context, profile.getString("nationality"))
        // Cleared so that a flag raised by an earlier test cannot make Home restart.
        IDConstants.LANGUAGE_CHANGED = false
    }

    @Test
    fun lookupListsAreCachedForTheLaterScreens() {
        // The expected name is the fullName that setup stored in the prefs.
        val home = launch(IDHomeActivity::class.java).get()
        assertEquals("Omar Said", home.findViewById<TextView>(R.id.userName).text.toString())
        // Nine lookup lists are awaited together; the wait ends only when every one of the prefs
        // is non-null.
        waitFor {
            listOf(IDPreference.getCountryList(context), IDPreference.getVehicleColorList(context),
                IDPreference.getVehicleTypeList(context), IDPreference.getVehicleModelList(context),
                IDPreference.getEventsList(context), IDPreference.getReligionsList(context),
                IDPreference.getMaritalStatusesList(context), IDPreference.getVaccineNameList(context),
                IDPreference.getShipTypesList(context)).all { it != null }
        }
        // Read back the way the vehicle and application screens read them.
        val gson = Gson()
        // Each list is parsed with the same type token the app's screens use, so a stored shape
        // that those tokens cannot read fails here.
        val countries = gson.fromJson<List<IDNationalitiesData>>(
            IDPreference.getCountryList(context), NationalitiesListTypeToken().type)
        // ARE is the nationality of the user created in setup.
        assertTrue(countries.any { it.code == "ARE" })
        // The color and type lists are each expected to contain an entry with id 999.
        assertTrue(gson.fromJson<List<VehicleColor>>(
            IDPreference.getVehicleColorList(context), VehicleColorListTypeToken().type).any { it.id == 999 })
        assertTrue(gson.fromJson<List<VehicleType>>(
            IDPreference.getVehicleTypeList(context), VehicleTypeListTypeToken().type).any { it.id == 999 })
        assertTrue(gson.fromJson<List<VehicleModel>>(
            IDPreference.getVehicleModelList(context), VehicleModelListTypeToken().type).isNotEmpty())
        assertTrue(gson.fromJson<List<Religion>>(IDPreference.getReligionsList(context),
            object : TypeToken<List<Religion>>() {}.type).any { it.id == 1 })
        // Every vaccine must have a non-empty name.
        assertTrue(gson.fromJson<List<VaccineName>>(IDPreference.getVaccineNameList(context),
            object : TypeToken<List<VaccineName>>() {}.type).all { it.name.isNotEmpty() })
    }

    @Test
    fun transactionOpensItsApplicationsAndOffersAnotherWhileIncomplete() {
        // Only two of the three declared passengers are submitted, so the transaction stays
        // incomplete.
        val transactionId = addApplication(null, "P1000001", passengers = 3)
        addApplication(transactionId, "P1000002", passengers = 3)

        val home = launch(IDHomeActivity::class.java).get()
        val row = firstRow(home.findViewById(R.id.transactionList))
        // The row puts U+200E, the left-to-right mark, before the id, so the expected text adds it
        // to the bare id.
        assertEquals("\u200E" + transactionId, row.findViewById<TextView>(R.id.transactionId).text.toString())
        assertEquals(home.getString(R.string.airway), row.findViewById<TextView>(R.id.arrivalWay).text.toString())
        // With two of three applications submitted, the status is expected to read pending.
        assertEquals(home.getString(R.string.pending), row.findViewById<TextView>(R.id.status).text.toString())
        // firstRow has already laid the list out, so the row view can take the click.
        row.click()

        val opened = nextStarted(home)
        assertEquals(IDApplicationListActivity::class.java.name, opened.component!!.className)
        val list = follow<IDApplicationListActivity>(opened).get()
        // The application list loads from the backend; the test waits until both submitted
        // applications are in the adapter.
        waitFor { list.findViewById<RecyclerView>(R.id.applicationList).adapter!!.itemCount == 2 }
        val application = firstRow(list.findViewById(R.id.applicationList))
        assertEquals("Submitted", application.findViewById<TextView>(R.id.status).text.toString())
        assertEquals("P1000001", application.findViewById<TextView>(R.id.passportNumber).text.toString())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.addNewLayout).visibility)
        // The total comes from the three declared passengers; the current count is the position of
        // the next applicant, 2 submitted + 1 = 3.
        assertEquals(3, IDApplication.totalApplicationCount)
        assertEquals(3, IDApplication.currentApplicationCount)

        // Adding an applicant is expected to open the wizard with this transaction's id and
        // arrival way as extras.
        list.findViewById<View>(R.id.addNewApplication).click()
        val wizard = nextStarted(list)
        assertEquals(IDApplicationPagerActivity::class.java.name, wizard.component!!.className)
        assertEquals(transactionId, wizard.getStringExtra("TRANSACTION_ID"))
        assertEquals("AIRWAY", wizard.getStringExtra("ARRIVAL_WAY"))
    }

    @Test
    fun completeTransactionOffersNoFurtherApplication() {
        val transactionId = addApplication(null, "P2000001", passengers = 1)
        // The list is opened directly with a TRANSACTION extra built here; numberOfApplication 1
        // equals the one application submitted.
        val transaction = IDTransactionData().apply { this.transactionId = transactionId; numberOfApplication = 1; arrivalWay = "AIRWAY" }
        val list = launch(IDApplicationListActivity::class.java,
            Intent(context, IDApplicationListActivity::class.java).putExtra("TRANSACTION", transaction)).get()
        waitFor { list.findViewById<RecyclerView>(R.id.applicationList).adapter!!.itemCount == 1 }
        // With as many applications as declared, the add-new layout is expected to be hidden.
        assertEquals(View.GONE, list.findViewById<View>(R.id.addNewLayout).visibility)
    }

    @Test
    fun expiredVehiclesRaiseTheWarningAfterLogin() {
        // One plate expired three days ago and one expires in a year, so only the first is
        // expected on the expired list.
        addVehicle("A 111", LocalDate.now().minusDays(3))
        addVehicle("B 222", LocalDate.now().plusYears(1))
        // The warning is expected when Home is opened with fromLogin set to true.
        val home = launch(IDHomeActivity::class.java,
            Intent(context, IDHomeActivity::class.java).putExtra("fromLogin", true)).get()
        waitFor { latestDialogMessage() == home.getString(R.string.expired_vehicle_msg) }
        assertEquals(listOf("A 111"), IDApplication.expiredVehicles!!.map { it.vehiclePlateNumber })
    }

    @Test
    fun buttonsOpenTheirScreens() {
        val home = launch(IDHomeActivity::class.java).get()
        home.findViewById<View>(R.id.buttonEditProfile).click()
        assertEquals(IDEditProfileActivity::class.java.name, nextStarted(home).component!!.className)
        home.findViewById<View>(R.id.manageVehicle).click()
        assertEquals(IDManageVehicleActivity::class.java.name, nextStarted(home).component!!.className)

        // Wizard state left from an earlier application, which New Application is expected to
        // clear.
        IDApplication.addApplicationRequest = IDHomeApplicationData().apply { applicationId = "old" }
        IDApplication.completedStep.add(1)
        home.findViewById<View>(R.id.newApplication).click()
        assertEquals(IDApplicationOnBoardingActivity::class.java.name, nextStarted(home).component!!.className)
        // The request object remains, but its applicationId is null and completedStep is empty.
        assertNull(IDApplication.addApplicationRequest!!.applicationId)
        assertTrue(IDApplication.completedStep.isEmpty())

        // Log out asks for confirmation first. Confirming starts login with IS_FROM_LOGOUT and
        // finishes Home.
        home.findViewById<View>(R.id.buttonLogOut).click()
        assertEquals(home.getString(R.string.logout_description_), latestDialogMessage())
        confirmLatestDialog()
        val login = nextStarted(home)
        assertEquals(IDLoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("IS_FROM_LOGOUT", false))
        assertTrue(home.isFinishing)
    }

    @Test
    fun languageChangeRestartsHome() {
        val controller = launch(IDHomeActivity::class.java,
            Intent(context, IDHomeActivity::class.java).putExtra("fromLogin", true))
        val home = controller.get()
        // The flag is raised after launch, so only the pause and resume below see it.
        IDConstants.LANGUAGE_CHANGED = true
        controller.pause().resume()
        val restarted = nextStarted(home)
        assertEquals(IDHomeActivity::class.java.name, restarted.component!!.className)
        // The restarted Home keeps the fromLogin extra, and the flag is cleared so the restart
        // happens only once.
        assertTrue(restarted.getBooleanExtra("fromLogin", false))
        assertTrue(home.isFinishing)
        assertFalse(IDConstants.LANGUAGE_CHANGED)
    }

    // ---------------------------------------------------------------- helpers

    /** The first row of [list] once its adapter has rows, laid out so it can be read and tapped. */
    private fun firstRow(list: RecyclerView): View {
        // The adapter fills asynchronously. The list is then measured and laid out at a fixed 1080
        // by 1920, so getChildAt(0) returns a bound row.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    /** Submits an application by air; a null [transactionId] starts a new transaction. */
    private fun addApplication(transactionId: String?, passport: String, passengers: Int): String {
        // The body for application/add: the user, an Indian passport with a first name, and an air
        // journey with the passenger count.
        val body = JSONObject().put("userId", userId.toString())
            .put("document", JSONObject().put("documentNumber", passport).put("nationality", "IND").put("firstName", "Ravi"))
            .put("journeyDetails", JSONObject().put("arrivalWay", "AIRWAY").put("numberOfPassenger", passengers))
        // The transactionId in the reply is returned, so later calls can add to the same
        // transaction.
        if (transactionId != null) body.put("transactionId", transactionId)
        return post("application/add", body).getString("transactionId")
    }

    private fun addVehicle(plate: String, expiry: LocalDate) {
        // The expiry date is sent in dd-MM-yyyy form.
        post("vehicle/add", JSONObject().put("userId", userId).put("vehicleDetails", JSONObject()
            .put("vehiclePlateNumber", plate)
            .put("vehicleRegistrationExpireDate", expiry.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))))
    }

    companion object {
        /**
         * Shared by all HomeTest instances, since JUnit creates a new instance for each test.
         */
        private val counter = AtomicInteger()
    }
}
