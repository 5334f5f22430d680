/*
 * Drives the vehicle list and the add/edit form of a signed-in user under Robolectric, creating
 * and reading vehicles over HTTP. loggedInUser registers a new account and stores the user prefs
 * and lookup lists Home would store. It also resets the global vehicle flags and sends media-store
 * writes to memory. Tests set up data with addVehicle and drive the screens by tapping laid-out
 * recycler rows, spinners and dialogs. They check both the screen and the saved vehicles. Requests
 * answer asynchronously, so list sizes and dialog messages are polled with waitFor.
 */
package com.elrilor.dramevik.vehicles

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elrilor.dramevik.AppTestSupport.backend
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.call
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
import com.elrilor.dramevik.powerSpinner.PowerSpinnerView
import com.elrilor.dramevik.ui.home.IDAddNewVehicleActivity
import com.elrilor.dramevik.ui.home.IDManageVehicleActivity
import com.elrilor.dramevik.utils.IDPreference
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicInteger

/**
 * The vehicle screens against the stand-in backend: the list, adding with pickers and card images,
 * editing, deleting and leaving an unsaved form.
 */
@RunWith(RobolectricTestRunner::class)
class VehiclesTest {

    /**
     * The application context whose preferences and content resolver the launched activities
     * share.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Set in loggedInUser from the login answer; addVehicle and vehicles() send it to scope the
     * requests to this account.
     */
    private var userId = 0

    @Before
    fun loggedInUser() {
        // The counter gives each test a new account, so each starts with no vehicles.
        val email = "vehicles${counter.incrementAndGet()}@mail.example"
        post("user/add", JSONObject().put("fullName", "Huda Salem").put("nationality", "ARE")
            .put("user", JSONObject().put("email", email).put("password", "secret123").put("preferredLanguage", "ENGLISH")))
        // The prefs the login screen stores on a successful log in.
        val profile = post("user/login", JSONObject().put("email", email).put("password", "secret123"))
            .getJSONObject("userProfile")
        // Kept as a number for requests and stored as a string for the app.
        userId = profile.getInt("userId")
        IDPreference.setUserId(context, userId.toString())
        IDPreference.setEmail(context, email)
        IDPreference.saveLanguageCode(context, "ENGLISH")
        // The lookup lists as Home stores them (the JSON array of each list).
        val lang = JSONObject().put("preferredLanguage", "ENGLISH")
        // Stored as JSON array strings, the form the screens' pickers read them in.
        IDPreference.setVehicleTypeList(context, post("user/getVehicleTypes", lang).getJSONArray("vehicleTypes").toString())
        IDPreference.setVehicleColorList(context, post("user/getVehicleColors", lang).getJSONArray("vehicleColors").toString())
        IDPreference.setVehicleModelList(context, call("GET", "user/getVehicleModels", null).getJSONArray("vehicleModels").toString())
        // lang.put changes lang itself, so this request sends preferredLanguage together with
        // countryListType 0.
        IDPreference.setCountryList(context, post("user/getCountries", lang.put("countryListType", 0)).getJSONArray("countries").toString())
        // Cleared so a test sees it true only when a save it made raised it.
        IDConstants.IS_VEHICLE_LIST_CHANGED = false
        // Cleared so no expired list left from an earlier test shows up.
        IDApplication.expiredVehicles = null
        // The edit form copies the shown card images into the media store (MediaStore.insertImage);
        // Robolectric's media store keeps its files on disk, so the writes go to memory here.
        for (n in 1..8) shadowOf(context.contentResolver).registerOutputStreamSupplier(
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n.toString())) { ByteArrayOutputStream() }
    }

    @Test
    fun listMarksExpiredVehiclesAndHidesAddAtFive() {
        // Expired three days ago, so this vehicle is the one marked.
        addVehicle("EXP 1", expiry = LocalDate.now().minusDays(3))
        // Four more make five in total; their ids are kept so the last one can be deleted.
        val ids = (2..5).map { addVehicle("CAR $it") }
        // As after a change: the expired list is loaded first, then all vehicles.
        IDConstants.IS_VEHICLE_LIST_CHANGED = true
        val controller = launch(IDManageVehicleActivity::class.java)
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.vehicleList)
        // onCreate's own type 0 load may answer first; the label shows once the expired list is in.
        waitFor { list.adapter?.itemCount == 5 && screen.findViewById<View>(R.id.expiredVehicle).visibility == View.VISIBLE }
        // Rows exist as children only after layout; here all five fit in the fixed frame.
        layOut(list)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.vehicleName) }
        // The expired vehicle comes first, shown as its type name Sedan followed by the plate.
        assertEquals("Sedan EXP 1", rows[0].text.toString())
        // Index 0 of compoundDrawablesRelative is the start drawable: set on the expired row,
        // absent on a current one.
        assertNotNull(rows[0].compoundDrawablesRelative[0])
        assertNull(rows[1].compoundDrawablesRelative[0])
        // At five vehicles the add entry is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.addVehicleLayout).visibility)

        // With one vehicle fewer, the add entry is offered again.
        call("DELETE", "vehicle/delete?vehicleId=${ids.last()}", null)
        // Pausing and resuming makes the screen load its list again, now without the deleted
        // vehicle.
        controller.pause().resume()
        waitFor { list.adapter?.itemCount == 4 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.addVehicleLayout).visibility)
    }

    @Test
    fun addsAVehicleWithPickedValuesAndBothCardImages() {
        val screen = launch(IDAddNewVehicleActivity::class.java).get()
        screen.findViewById<View>(R.id.spVehicleType).click()
        // Choosing Other shows a free-text type field, filled with Camper.
        clickRow(screen.findViewById(R.id.vehicleTypeList), "Other")
        screen.findViewById<TextView>(R.id.etVehicleTypeOther).setText("Camper")
        // Row 1 of the model spinner; the saved model equals this year, so that is what the row
        // holds.
        pickFromSpinner(screen.findViewById(R.id.spVehicleModel), 1)
        screen.findViewById<View>(R.id.spVehicleColor).click()
        clickRow(screen.findViewById(R.id.vehicleColorList), "Blue")
        screen.findViewById<TextView>(R.id.etPlateNo).setText("B 40512")
        screen.findViewById<TextView>(R.id.etPlateCategory).setText("Private")
        screen.findViewById<TextView>(R.id.etPlateIssuePlace).setText("Dubai")
        screen.findViewById<View>(R.id.spRegistrationCountry).click()
        clickRow(screen.findViewById(R.id.emiratesList), "Oman")
        // The date picker opens on today, which is also its minimum.
        screen.findViewById<View>(R.id.etRegistrationExpiryDate).click()
        // The third NumberPicker in the dialog is the year, whose minimum is this year.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val spinners = numberPickers(picker.window!!.decorView)
        assertEquals(LocalDate.now().year, spinners[2].minValue)
        // Confirming without moving the spinners keeps today, which is saved in the dd-MM-yyyy
        // form of DAY.
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).click()
        // Row 1 of the transportation spinner is saved as PRIVATE.
        pickFromSpinner(screen.findViewById(R.id.spTransportationType), 1)
        screen.findViewById<TextView>(R.id.etOwnerName).setText("Huda Salem")
        // The dial code, picked after the registration country, leaves that country as it is.
        screen.findViewById<View>(R.id.mobile_code_layout).click()
        // clickRow matches by containment, so +971 finds the row whose texts include it.
        clickRow(screen.findViewById(R.id.countryList), "+971")
        screen.findViewById<TextView>(R.id.contactNum).setText("501234567")
        // The camera is offered through the app's FileProvider; cancelled, it changes nothing.
        screen.findViewById<View>(R.id.cardBackContainer).click()
        // Item 0 of the source chooser starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The output Uri must carry the app's FileProvider authority for the camera app to write
        // the photo.
        assertEquals("com.fasttrack.uae.icp.fileprovider",
            camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        // A cancelled result leaves the back card empty, so both images below come from the
        // gallery.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        // Both sides picked from the gallery.
        pickFromGallery(screen, R.id.cardFrontContainer, 71)
        pickFromGallery(screen, R.id.cardBackContainer, 72)
        screen.findViewById<View>(R.id.btnContinue).click()
        // The add goes over the network, so the success message is polled.
        waitFor { latestDialogMessage() == "The vehicle has been added" }
        confirmLatestDialog()
        assertTrue(screen.isFinishing)
        // Saving raises the global flag that makes the list reload, expired list first.
        assertTrue(IDConstants.IS_VEHICLE_LIST_CHANGED)

        // The account had no vehicles before, so index 0 is the one just added.
        val saved = vehicles().getJSONObject(0)
        assertEquals("B 40512", saved.getString("vehiclePlateNumber"))
        // Picking Other saves type id 999 together with the typed type name.
        assertEquals(999, saved.getInt("vehicleTypeId"))
        assertEquals("Camper", saved.getString("vehicleType"))
        assertEquals(6, saved.getInt("vehicleColorId"))
        assertEquals(LocalDate.now().year, saved.getInt("vehicleModel"))
        // The picked country Oman is saved by its code, OMN.
        assertEquals("OMN", saved.getString("vehicleRegistrationCountry"))
        assertEquals(LocalDate.now().format(DAY), saved.getString("vehicleRegistrationExpireDate"))
        assertEquals("PRIVATE", saved.getString("transportationType"))
        assertEquals("+971", saved.getString("vehicleOwnerContactNumberCountryCode"))
        val scans = saved.getJSONArray("vehicleScans")
        // The front card is the first scan, typed VEH_REG_PAGE1, and the back card's scan carries
        // image bytes.
        assertEquals("VEH_REG_PAGE1", scans.getJSONObject(0).getString("scanType"))
        assertTrue(scans.getJSONObject(1).getString("buffer").isNotEmpty())
    }

    @Test
    fun editsAVehicleFromTheList() {
        val id = addVehicle("OLD 1")
        val list = launch(IDManageVehicleActivity::class.java).get()
        // Tapping a row starts the form for that vehicle; follow launches the captured intent.
        row(list, 0).click()
        val edit = follow<IDAddNewVehicleActivity>(nextStarted(list)).get()
        val plate = edit.findViewById<TextView>(R.id.etPlateNo)
        // The form loads the vehicle by request, so the plate is polled before the field is
        // changed.
        waitFor { plate.text.toString() == "OLD 1" }
        // The type picker shows the type name for the id that addVehicle sent.
        assertEquals("Sedan", edit.findViewById<TextView>(R.id.spVehicleType).text.toString())
        plate.text = "NEW 2"
        // For an existing vehicle, Continue sends an update rather than an add.
        edit.findViewById<View>(R.id.btnContinue).click()
        waitFor { latestDialogMessage() == "The vehicle has been updated" }
        confirmLatestDialog()
        assertTrue(edit.isFinishing)
        // Read back from the server by id, to confirm the new plate was stored.
        assertEquals("NEW 2", call("GET", "vehicle/get?vehicleId=$id", null)
            .getJSONObject("vehicleDetails").getString("vehiclePlateNumber"))
    }

    @Test
    fun deletesAVehicleAfterConfirmAndTheListRefreshes() {
        addVehicle("KEEP 1")
        addVehicle("DROP 2")
        val controller = launch(IDManageVehicleActivity::class.java)
        val list = controller.get()
        // Row 1 is the second vehicle added, which the wait below confirms by its plate DROP 2.
        row(list, 1).click()
        val edit = follow<IDAddNewVehicleActivity>(nextStarted(list)).get()
        waitFor { edit.findViewById<TextView>(R.id.etPlateNo).text.toString() == "DROP 2" }
        // Delete first asks for confirmation with delete_vehicle_msg; only confirming sends the
        // request, and a second dialog reports the result.
        edit.findViewById<View>(R.id.delete_vehicle).click()
        assertEquals(context.getString(R.string.delete_vehicle_msg), latestDialogMessage())
        confirmLatestDialog()
        waitFor { latestDialogMessage() == "The vehicle has been deleted" }
        confirmLatestDialog()
        assertTrue(edit.isFinishing)
        // Resuming the list screen makes it reload, so one row remains.
        controller.pause().resume()
        val rows = list.findViewById<RecyclerView>(R.id.vehicleList)
        waitFor { rows.adapter?.itemCount == 1 }
        // The server also holds one vehicle.
        assertEquals(1, vehicles().length())
    }

    @Test
    fun leavingTheUnsavedFormAsksFirst() {
        val screen = launch(IDAddNewVehicleActivity::class.java).get()
        // A typed field makes the form unsaved, so back asks before leaving.
        screen.findViewById<TextView>(R.id.etPlateNo).setText("C 1")
        screen.findViewById<View>(R.id.btn_back).click()
        assertEquals(context.getString(R.string.cancel_vehicle), latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.dialogUpdateCancel)!!.click()
        // The dialog's cancel button keeps the form open.
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.btn_back).click()
        // Confirming the same question a second time finishes the screen.
        confirmLatestDialog()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anEmptyFieldIsMarkedAndNothingIsSent() {
        val screen = launch(IDAddNewVehicleActivity::class.java).get()
        val plateLabel = screen.findViewById<TextView>(R.id.txtPlateNumber)
        // Continue on an empty form shows the validation dialog and sends nothing.
        screen.findViewById<View>(R.id.btnContinue).click()
        assertEquals(context.getString(R.string.validation), latestDialogMessage())
        // Index 2 of compoundDrawablesRelative is the end drawable, set on the plate label to mark
        // the empty field.
        assertNotNull(plateLabel.compoundDrawablesRelative[2])
        assertEquals(0, vehicles().length())
    }

    // ------------------------------------------------------------------ helpers

    /** Adds a complete vehicle (a Sedan, white, private owner) over HTTP and returns its id. */
    private fun addVehicle(plate: String, expiry: LocalDate = LocalDate.now().plusYears(1)): Long {
        // NO_WRAP keeps the Base64 text on one line inside the JSON string; both scans reuse it.
        val card = Base64.encodeToString(png(), Base64.NO_WRAP)
        val scans = JSONArray()
            .put(JSONObject().put("scanType", "VEH_REG_PAGE1").put("imageType", "JPEG").put("buffer", card))
            .put(JSONObject().put("scanType", "VEH_REG_PAGE2").put("imageType", "JPEG").put("buffer", card))
        val details = JSONObject().put("vehiclePlateNumber", plate).put("vehicleTypeId", 1).put("vehicleColorId", 1)
            .put("vehicleModel", 2020).put("vehicleRegistrationCountry", "ARE")
            .put("vehicleRegistrationExpireDate", expiry.format(DAY)).put("transportationType", "PRIVATE")
            .put("vehicleOwnerName", "Huda Salem").put("vehicleOwnerContactNumber", "501234567")
            .put("vehicleOwnerContactNumberCountryCode", "+971").put("vehicleScans", scans)
        // The server returns vehicleId as a string, parsed here to Long.
        return post("vehicle/add", JSONObject().put("userId", userId).put("vehicleDetails", details))
            .getString("vehicleId").toLong()
    }

    /**
     * Reads the user's vehicles back from the server; the checks on saved fields and counts use
     * this.
     */
    private fun vehicles(): JSONArray =
        post("vehicle/getAll", JSONObject().put("userId", userId).put("type", 0).put("transportationType", 0))
            .getJSONArray("vehicles")

    /** Taps the card, chooses the gallery and answers with a picked image. */
    private fun pickFromGallery(screen: Activity, card: Int, id: Int) {
        screen.findViewById<View>(card).click()
        // Item 1 of the source chooser opens the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val gallery = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        // A gallery entry of the media store; its bytes come through the shadow resolver.
        val image = png()
        // Inserting into Robolectric's media store gives a content Uri, and registerInputStream
        // makes opening that Uri return the PNG bytes.
        val picked = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "card$id.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.SIZE, image.size)
        })!!
        shadowOf(context.contentResolver).registerInputStream(picked, ByteArrayInputStream(image))
        // The picked Uri comes back as the result's data, as a gallery app returns it.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    private fun png(): ByteArray = ByteArrayOutputStream().also {
        // A 40×24 bitmap compressed to PNG at quality 100 gives a small, valid image.
        Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun layOut(view: View) {
        // A fixed 1080×4000 frame, so the list creates views for the rows that fit in it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    private fun row(screen: Activity, position: Int): View {
        val list = screen.findViewById<RecyclerView>(R.id.vehicleList)
        // The list loads by request, so this waits until the row at position exists.
        waitFor { (list.adapter?.itemCount ?: 0) > position }
        layOut(list)
        // No scrolling has happened, so the child index equals the adapter position.
        return list.getChildAt(position)
    }

    /** Taps the row of a picker list whose texts include [text]. */
    private fun clickRow(list: RecyclerView, text: String) {
        layOut(list)
        // first throws NoSuchElementException when no row contains the text.
        val rowView = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains(text) } }
        rowView.click()
    }

    /**
     * Collects the text of every TextView under view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects every NumberPicker under view in depth-first order; the date picker's year is the
     * third.
     */
    private fun numberPickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { numberPickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the spinner's drop-down and taps its row at [position]. */
    private fun pickFromSpinner(spinner: PowerSpinnerView, position: Int) {
        spinner.click()
        // The drop-down's own RecyclerView, laid out so its rows exist before one is tapped.
        val rows = spinner.spinnerRecyclerView
        layOut(rows)
        rows.getChildAt(position).click()
    }

    companion object {
        private val counter = AtomicInteger()
        /**
         * Two-digit day and month, then four-digit year, matching the expiry strings the server
         * stores.
         */
        private val DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    }
}
