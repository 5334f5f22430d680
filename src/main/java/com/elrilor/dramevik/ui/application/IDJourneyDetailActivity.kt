/*
 * Collects the journey for a new application and hands it to the application wizard. initViews
 * restores the cached lookup lists from IDPreference and wires the listeners. Choosing an arrival
 * way shows its container and may send a request through invokeIntent; the answer comes back in
 * processState and fills a spinner. The pickers store their choices in the selected* fields and in
 * dates. onContinueClick checks those, builds a JourneyDetail and, for a new overland vehicle,
 * waits for AddVehicle to succeed. openWizard then fills the shared IDApplication state and
 * replaces this screen.
 */
package com.elrilor.dramevik.ui.application

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import com.elrilor.dramevik.network.IDAPIConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDGetLandborderRequest
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.network.response.application.IDLandBorder
import com.elrilor.dramevik.network.response.application.ShipType
import com.elrilor.dramevik.network.response.application.VehicleColor
import com.elrilor.dramevik.network.response.application.VehicleModel
import com.elrilor.dramevik.network.response.application.VehicleType
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.JourneyDetail
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.network.response.home.VehicleDetails
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.ui.vehicle_color.IDVehicleColorFragment
import com.elrilor.dramevik.ui.vehicle_type.IDVehicleTypeFragment
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.textChangeObserver
import com.elrilor.dramevik.utils.visible
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import kotlinx.android.synthetic.main.activity_journey_detail.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * First step of a new application: how and when the travellers arrive. By air: airport, flight
 * number and date. Over land: the country crossed from, its border crossing, the date and the
 * vehicle, one of the user's vehicles or a new one saved with its registration-card images. By
 * sea: the ship, its flag, the country sailed from and the date. Continue stores the journey on
 * the shared application request and opens the wizard.
 */
class IDJourneyDetailActivity :
    IDBaseViewModelActivity<IDApplicationIntent, IDApplicationState, IDApplicationController>(IDApplicationController::class.java),
    IDCountryFragment.BottomSheetClose, IDVehicleTypeFragment.BottomSheetClose, IDVehicleColorFragment.BottomSheetClose {

    /**
     * These are the bottom-sheet fragments found in the layout and the behaviors that show or hide
     * them. A fragment that is not found leaves both of its fields null, and every use goes
     * through ?.
     */
    private var fragmentCountry: IDCountryFragment? = null
    private var fragmentVehicleType: IDVehicleTypeFragment? = null
    private var fragmentVehicleColor: IDVehicleColorFragment? = null
    private var countrySheet: BottomSheetBehavior<View>? = null
    private var vehicleTypeSheet: BottomSheetBehavior<View>? = null
    private var vehicleColorSheet: BottomSheetBehavior<View>? = null

    /**
     * Lookup lists. The ArrayList ones are handed to the sheet fragments, and the others back
     * spinners whose selectedIndex indexes straight into them, so a list and its spinner's items
     * are always replaced together.
     */
    private var countryList: ArrayList<IDNationalitiesData> = ArrayList()
    private var vehicleTypeList: ArrayList<VehicleType> = ArrayList()
    private var vehicleColorList: ArrayList<VehicleColor> = ArrayList()
    private var vehicleModelList: List<VehicleModel> = listOf()
    private var shipTypeList: List<ShipType> = listOf()
    private var airportList: List<IDLandBorder> = listOf()
    private var landBorderList: List<IDLandBorder> = listOf()
    private var myVehicles: List<VehicleDetails> = listOf()
    /**
     * Set before the request goes out, so switching between ways asks for the vehicles only once,
     * even when that request fails.
     */
    private var isVehicleListRequested = false

    /**
     * Picks from the sheets. Null means nothing has been chosen yet, which is what onContinueClick
     * checks.
     */
    private var selectedOriginCountry: IDNationalitiesData? = null
    private var selectedOriginCountryMaritime: IDNationalitiesData? = null
    private var selectedShipFlag: IDNationalitiesData? = null
    private var selectedRegistrationCountry: IDNationalitiesData? = null
    private var selectedContactCountry: IDNationalitiesData? = null
    private var selectedVehicleType: VehicleType? = null
    private var selectedVehicleColor: VehicleColor? = null

    /**
     * Picked dates as they are sent (dd-MM-yyyy), keyed by the id of the view showing them.
     */
    private val dates = HashMap<Int, String>()

    /**
     * The id of the view whose tap opened the image picker: a card side or the vehicle permission.
     */
    private var selectedImage: Int = 0
    /**
     * captureUri is the file the camera writes to. The other three hold the images picked for
     * their slots, and null means the slot is empty.
     */
    private var captureUri: Uri? = null
    private var frontCardUri: Uri? = null
    private var backCardUri: Uri? = null
    private var permissionUri: Uri? = null

    /**
     * The journey built on Continue, kept while a new vehicle is being saved.
     */
    private var journeyDetail: JourneyDetail? = null

    override fun getLayoutId(): Int = R.layout.activity_journey_detail

    /**
     * If fromJson returns null for a preference, the list keeps its empty default and the matching
     * picker later does nothing.
     */
    override fun initViews() {
        setHeaderName(getString(R.string.journey_details))
        val gson = Gson()
        gson.fromJson<List<IDNationalitiesData>>(IDPreference.getCountryList(activityContext), NationalityListToken().type)
            ?.let { countryList = ArrayList(it) }
        gson.fromJson<List<VehicleType>>(IDPreference.getVehicleTypeList(activityContext), VehicleTypeListToken().type)
            ?.let { vehicleTypeList = ArrayList(it) }
        gson.fromJson<List<VehicleColor>>(IDPreference.getVehicleColorList(activityContext), VehicleColorListToken().type)
            ?.let { vehicleColorList = ArrayList(it) }
        gson.fromJson<List<VehicleModel>>(IDPreference.getVehicleModelList(activityContext), VehicleModelListToken().type)
            ?.let { vehicleModelList = it }
        gson.fromJson<List<ShipType>>(IDPreference.getShipTypesList(activityContext), ShipTypeListToken().type)
            ?.let { shipTypeList = it }
        // setItems also resets selectedIndex to -1 and empties the spinner's text.
        spVehicleModel.setItems(vehicleModelList.map { it.id?.toString() })
        spShipType.setItems(shipTypeList.map { it.name })

        configureBackdrop()

        rgArrivalWay.setOnCheckedChangeListener { _, checkedId -> showArrivalWay(checkedId) }
        // Switching between the own-vehicle spinner and the new-vehicle form keeps the hidden
        // side's values; onContinueClick reads only the side that is checked.
        rgVehicle.setOnCheckedChangeListener { _, checkedId ->
            txtVehicle.hideDrawableEnd()
            if (checkedId == R.id.rbNewVehicle) {
                spMyVehicle.gone()
                newVehicleContainer.visible()
            } else {
                spMyVehicle.visible()
                newVehicleContainer.gone()
            }
        }

        // A picked item or typed text clears its field's missing mark.
        mapOf(
            spAirport to txtAirport, spLandBorder to txtLandBorder, spMyVehicle to txtVehicle,
            spVehicleModel to txtModel, spShipType to txtShipType
        ).forEach { (spinner, label) ->
            spinner.setOnSpinnerOutsideTouchListener { _, _ -> spinner.dismiss() }
            spinner.setOnSpinnerItemSelectedListener { _, _ -> label.hideDrawableEnd() }
        }
        // The mark is hidden only for non-empty text. Emptying the field again does not bring it
        // back until Continue checks it.
        mapOf(
            etNumberOfPassenger to txtNumberOfPassenger, etFlightNumber to txtFlightNumber,
            etVehicleTypeOther to txtVehicleTypeOther, etVehicleColorOther to txtVehicleColorOther,
            etPlateNo to txtPlateNumber, etOwnerName to txtOwnerName, contactNum to txtOwnerContactNum,
            etShipName to txtShipName
        ).forEach { (field, label) ->
            field.textChangeObserver { if (it.isNotEmpty()) label.hideDrawableEnd() }
        }
    }

    override fun onViewModelReady() {
        // The country sheets need the list; Home normally stored it already.
        if (countryList.isEmpty()) {
            // The answer arrives in processState as GetCountries, which also writes the list back
            // to IDPreference.
            val request = IDGetCountryRequest()
            request.countryListType = 0
            request.preferredLanguage = IDPreference.getLanguageCode(activityContext)
            invokeIntent(IDApplicationIntent.GetCountries(request))
        }
    }

    /**
     * The sheets start hidden; each picker expands its own.
     */
    private fun configureBackdrop() {
        // The cast is nullable, so a fragment that is not found gives null instead of an
        // exception.
        fragmentCountry = supportFragmentManager.findFragmentById(R.id.fragmentCountry) as IDCountryFragment?
        fragmentCountry?.setBottomSheetCloseListener(this)
        fragmentCountry?.let {
            // requireView throws if the fragment has no view yet.
            countrySheet = BottomSheetBehavior.from(it.requireView())
            countrySheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        fragmentVehicleType = supportFragmentManager.findFragmentById(R.id.fragmentVehicleType) as IDVehicleTypeFragment?
        fragmentVehicleType?.setBottomSheetCloseListener(this)
        fragmentVehicleType?.let {
            vehicleTypeSheet = BottomSheetBehavior.from(it.requireView())
            vehicleTypeSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        fragmentVehicleColor = supportFragmentManager.findFragmentById(R.id.fragmentVehicleColor) as IDVehicleColorFragment?
        fragmentVehicleColor?.setBottomSheetCloseListener(this)
        fragmentVehicleColor?.let {
            vehicleColorSheet = BottomSheetBehavior.from(it.requireView())
            vehicleColorSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Shows the fields of the chosen arrival way. Airports are fetched the first time the air way
     * is chosen, the user's vehicles the first time the land way is.
     */
    private fun showArrivalWay(checkedId: Int) {
        // Every container is hidden first, so only the chosen way's container shows; an id other
        // than the three leaves all of them hidden.
        txtArrivalWay.hideDrawableEnd()
        airwayContainer.gone()
        overlandContainer.gone()
        maritimeContainer.gone()
        val request = IDBaseRequest()
        request.preferredLanguage = IDPreference.getLanguageCode(activityContext)
        when (checkedId) {
            R.id.rbAirway -> {
                airwayContainer.visible()
                // airportList stays empty until GetAirport answers, so choosing air again before
                // that, or after an empty answer, repeats the request.
                if (airportList.isEmpty()) {
                    invokeIntent(IDApplicationIntent.GetAirports(request))
                }
            }
            R.id.rbOverland -> {
                overlandContainer.visible()
                if (!isVehicleListRequested) {
                    isVehicleListRequested = true
                    val vehicleRequest = IDVehicleRequest()
                    // A user id that is missing or not numeric becomes null instead of throwing.
                    vehicleRequest.userId = IDPreference.getUserId(activityContext)?.toLongOrNull()
                    vehicleRequest.type = 0
                    vehicleRequest.transportationType = 0
                    invokeIntent(IDApplicationIntent.GetAllVehicles(vehicleRequest))
                }
            }
            R.id.rbMaritime -> maritimeContainer.visible()
        }
    }

    /**
     * Every state except Loading ends the progress that requestDidStart began. Error shows the
     * server's message, or an empty one if none came.
     */
    override fun processState(state: IDApplicationState) {
        when (state) {
            is IDApplicationState.Loading -> requestDidStart()
            is IDApplicationState.Error -> {
                requestDidFinish()
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDApplicationState.GetCountries -> {
                requestDidFinish()
                // A null list keeps the current one; a non-null list replaces it and is cached in
                // IDPreference.
                state.countryResponse.countries?.let {
                    countryList = ArrayList(it)
                    IDPreference.setCountryList(activityContext, Gson().toJson(it))
                }
            }
            is IDApplicationState.GetAirport -> {
                requestDidFinish()
                // Replacing the list and the spinner items together keeps selectedIndex a valid
                // index into airportList; a null answer gives an empty spinner.
                airportList = state.airportResponse.airports ?: listOf()
                spAirport.setItems(airportList.map { it.name })
            }
            is IDApplicationState.GetLandBorder -> {
                requestDidFinish()
                landBorderList = state.landborderResponse.landborder ?: listOf()
                spLandBorder.setItems(landBorderList.map { it.name })
            }
            is IDApplicationState.GetAllVehicles -> {
                requestDidFinish()
                // Each row reads "plate country" and is trimmed when a part is missing: plate
                // "A123" with no country gives "A123".
                myVehicles = state.allVehicleResponse.vehicles ?: listOf()
                spMyVehicle.setItems(myVehicles.map {
                    "${it.vehiclePlateNumber ?: ""} ${it.vehicleRegistrationCountry ?: ""}".trim()
                })
                // Without a vehicle of their own, the user must enter one.
                if (myVehicles.isEmpty()) {
                    // Checking the new-vehicle button fires rgVehicle's listener, which swaps the
                    // two containers.
                    rbNewVehicle.isChecked = true
                    rbMyVehicle.isEnabled = false
                }
            }
            is IDApplicationState.AddVehicle -> {
                requestDidFinish()
                // Only a success status opens the wizard, using the journey kept by
                // onContinueClick. Otherwise the server's description is shown and the user stays
                // on this page.
                if (state.addVehicleResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    journeyDetail?.let { openWizard(it) }
                } else {
                    showCommonErrorMessageDialog(state.addVehicleResponse.response?.responseDescription ?: "")
                }
            }
            else -> {
                requestDidFinish()
            }
        }
    }

    /**
     * Called back by the sheet fragments, which were given this activity as their close listener.
     */
    override fun onClose() {
        collapsePanel()
    }

    /**
     * Hides whichever sheet is showing.
     */
    fun collapsePanel() {
        listOf(countrySheet, vehicleTypeSheet, vehicleColorSheet).forEach {
            if (it != null && it.state != BottomSheetBehavior.STATE_HIDDEN) {
                it.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    private fun isSheetShown(): Boolean = listOf(countrySheet, vehicleTypeSheet, vehicleColorSheet)
        .any { it != null && it.state != BottomSheetBehavior.STATE_HIDDEN }

    /**
     * Back closes an open sheet first, and leaves the screen only when no sheet is open.
     */
    override fun onBackPressed() {
        if (isSheetShown()) {
            collapsePanel()
        } else {
            super.onBackPressed()
        }
    }

    fun closePage() {
        finish()
    }

    /**
     * The label of a picked field, whose missing mark the pick clears.
     */
    private fun labelOf(view: View): TextView? = when (view.id) {
        R.id.etArrivalDate -> txtArrivalDate
        R.id.flightArrivalDate -> txtFlightArrivalDate
        R.id.etMaritimeArrivalDate -> txtMaritimeArrivalDate
        R.id.etRegistrationExpiryDate -> txtRegistrationExpiryDate
        R.id.spRegistrationCountry -> txtRegistrationCountry
        R.id.spOriginCountryMaritime -> txtOriginCountryMaritime
        R.id.spShipFlag -> txtShipFlag
        R.id.spOriginCountry -> txtOriginCountry
        else -> null
    }

    /**
     * Arrival and expiry dates alike cannot lie before today.
     */
    fun setDate(view: View) {
        // today is read when the dialog opens and serves as both the default date and the earliest
        // date.
        val today = Calendar.getInstance()
        SpinnerDatePickerDialogBuilder()
            .context(activityContext)
            .callback { _, year, monthOfYear, dayOfMonth ->
                val picked = Calendar.getInstance()
                // The picker's monthOfYear is 0-based, like Calendar's months, so it passes
                // through unchanged.
                picked.set(year, monthOfYear, dayOfMonth)
                // The map keeps the numeric dd-MM-yyyy form that is sent on Continue, in an
                // English locale so the digits stay Latin. The view shows the short month name in
                // the device's locale.
                dates[view.id] = SimpleDateFormat("dd-MM-yyyy", Locale("en")).format(picked.time)
                IDUtils.setValueToView(view, SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(picked.time))
                // Dates are keyed by view id, so picking again overwrites the earlier date for
                // that field.
                labelOf(view)?.hideDrawableEnd()
            }
            .spinnerTheme(R.style.NumberPickerStyle)
            .defaultDate(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
            .minDate(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
            .build()
            .show()
    }

    /**
     * The registration country, the ship flag and the country sailed from share the country sheet.
     */
    fun selectCountry(view: View) {
        // Without a country list the sheet would be empty, so a tap does nothing until a list is
        // cached or GetCountries has answered.
        if (countryList.isEmpty()) {
            return
        }
        // Any id other than the registration country or the ship flag counts as the country sailed
        // from, both for the preselected entry and for storing the pick.
        val selected = when (view.id) {
            R.id.spRegistrationCountry -> selectedRegistrationCountry
            R.id.spShipFlag -> selectedShipFlag
            else -> selectedOriginCountryMaritime
        }
        countrySheet?.state = BottomSheetBehavior.STATE_EXPANDED
        fragmentCountry?.setNationalityList(
            countryList, this, null, getString(R.string.journey_select_country), selected
        ) { country ->
            when (view.id) {
                R.id.spRegistrationCountry -> selectedRegistrationCountry = country
                R.id.spShipFlag -> selectedShipFlag = country
                else -> selectedOriginCountryMaritime = country
            }
            IDUtils.setValueToView(view, country.name)
            labelOf(view)?.hideDrawableEnd()
        }
    }

    /**
     * The country crossed from decides which border crossings are offered.
     */
    fun selectOriginCountry(view: View) {
        if (countryList.isEmpty()) {
            return
        }
        countrySheet?.state = BottomSheetBehavior.STATE_EXPANDED
        fragmentCountry?.setNationalityList(
            countryList, this, null, getString(R.string.journey_select_country), selectedOriginCountry
        ) { country ->
            selectedOriginCountry = country
            IDUtils.setValueToView(view, country.name)
            labelOf(view)?.hideDrawableEnd()
            // The old crossings belong to the previous country. Clearing the list and the spinner
            // drops any stale selection while the new GetLandBorder request is pending.
            landBorderList = listOf()
            spLandBorder.setItems(listOf())
            val request = IDGetLandborderRequest()
            // The same country code is later sent as both originCountry and crossingThru on
            // Continue.
            request.crossingThru = country.code
            request.preferredLanguage = IDPreference.getLanguageCode(activityContext)
            invokeIntent(IDApplicationIntent.GetLandBorder(request))
        }
    }

    /**
     * The sheet opens with the current pick preselected. A new pick replaces it, shows its name
     * and clears the type's mark.
     */
    fun selectVehicleType(view: View) {
        if (vehicleTypeList.isEmpty()) {
            return
        }
        vehicleTypeSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        fragmentVehicleType?.setVehicleTypeList(
            vehicleTypeList, this, null, getString(R.string.journey_select_vehicle_type), selectedVehicleType
        ) {
            selectedVehicleType = it
            txtVehicleType.hideDrawableEnd()
            IDUtils.setValueToView(view, it.name)
            // Id 999 is "Other", described in free text.
            if (it.id == IDConstants.OTHER) {
                vehicleTypeOtherContainer.visible()
            } else {
                vehicleTypeOtherContainer.gone()
                // Picking a listed type after Other hides and empties the free text. newVehicle
                // reads that text only when the id is OTHER.
                etVehicleTypeOther.setText("")
            }
        }
    }

    fun selectVehicleColor(view: View) {
        if (vehicleColorList.isEmpty()) {
            return
        }
        vehicleColorSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        fragmentVehicleColor?.setVehicleColorList(
            vehicleColorList, this, null, getString(R.string.journey_select_vehicle_color), selectedVehicleColor
        ) {
            selectedVehicleColor = it
            txtVehicleColor.hideDrawableEnd()
            IDUtils.setValueToView(view, it.name)
            if (it.id == IDConstants.OTHER) {
                vehicleColorOtherContainer.visible()
            } else {
                vehicleColorOtherContainer.gone()
                etVehicleColorOther.setText("")
            }
        }
    }

    /**
     * Dial code of the vehicle owner's contact number.
     */
    fun mobileCodeLayout() {
        // The pick sets only selectedContactCountry and the dial code view, and it clears no
        // label's mark.
        if (countryList.isEmpty()) {
            return
        }
        countrySheet?.state = BottomSheetBehavior.STATE_EXPANDED
        fragmentCountry?.setCountryList(
            countryList, true, this, null, getString(R.string.journey_country_code), selectedContactCountry
        ) { country ->
            selectedContactCountry = country
            country.phoneCountryCode?.let {
                // The code is shown with a leading plus: "44" becomes "+44" and "+44" stays as it
                // is. A country without a code leaves the field unchanged.
                IDUtils.setValueToView(contactCode, if (it.contains("+")) it else "+$it")
            }
        }
    }

    fun onRegistrationCardClick(view: View) {
        // When the image comes back, this id decides which slot showImage fills.
        selectedImage = view.id
        val options = arrayOf<CharSequence>(
            getString(R.string.journey_take_photo),
            getString(R.string.journey_choose_from_gallery),
            getString(R.string.journey_cancel)
        )
        AlertDialog.Builder(activityContext)
            .setTitle(getString(R.string.journey_choose_image))
            .setItems(options) { dialog, item ->
                when (item) {
                    // The photo is written to captureUri's file and does not come back in the
                    // result intent, which is why onActivityResult reads captureUri.
                    0 -> {
                        // The camera writes the photo to a temporary file shared through the
                        // app's file provider.
                        val image = File.createTempFile(
                            "JPEG_${SystemClock.currentThreadTimeMillis()}_", ".jpg",
                            activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        )
                        // getUriForFile throws if no file provider with this authority is
                        // declared.
                        captureUri = FileProvider.getUriForFile(activityContext, "com.fasttrack.uae.icp.fileprovider", image)
                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA)
                    }
                    // The gallery's answer carries the picked image's uri in data.data.
                    1 -> startActivityForResult(
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY
                    )
                    else -> dialog.dismiss()
                }
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick changes nothing, so an earlier image in the slot stays.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CAMERA -> captureUri?.let { showImage(it) }
            REQUEST_GALLERY -> data?.data?.let {
                // Only gallery images are size-checked against MAX_IMAGE_BYTES, which is 5242880
                // bytes (5 MiB). Camera photos are used as they are.
                if (IDUtils.getImageSize(activityContext, it) > MAX_IMAGE_BYTES) {
                    showCommonErrorMessageDialog(getString(R.string.journey_small_image))
                } else {
                    showImage(it)
                }
            }
        }
    }

    /**
     * A card side's mark clears only when the other side is set too, in line with the both-sides
     * check in onContinueClick.
     */
    private fun showImage(uri: Uri) {
        when (selectedImage) {
            R.id.cardFrontContainer -> {
                frontCardUri = uri
                showImage(registrationCardFront, cardFrontContainer, deleteFront, uri)
                if (backCardUri != null) txtCards.hideDrawableEnd()
            }
            R.id.cardBackContainer -> {
                backCardUri = uri
                showImage(registrationCardBack, cardBackContainer, deleteBack, uri)
                if (frontCardUri != null) txtCards.hideDrawableEnd()
            }
            R.id.vehiclePermissionUploadImg -> {
                permissionUri = uri
                showImage(vehiclePermissionImg, vehiclePermissionUploadImg, vehiclePermissionDeleteImg, uri)
            }
        }
    }

    /**
     * With a null uri the slot goes back to its upload view, and setImageURI(null) clears the
     * image.
     */
    private fun showImage(image: ImageView, upload: View, delete: View, uri: Uri?) {
        image.setImageURI(uri)
        if (uri != null) {
            image.visible()
            delete.visible()
            upload.gone()
        } else {
            image.gone()
            delete.gone()
            upload.visible()
        }
    }

    /**
     * Deleting an image does not bring its mark back; onContinueClick sets it when it finds the
     * side missing.
     */
    fun onDeleteClick(view: View) {
        when (view.id) {
            R.id.deleteFront -> {
                frontCardUri = null
                showImage(registrationCardFront, cardFrontContainer, deleteFront, null)
            }
            R.id.deleteBack -> {
                backCardUri = null
                showImage(registrationCardBack, cardBackContainer, deleteBack, null)
            }
            R.id.vehiclePermissionDeleteImg -> {
                permissionUri = null
                showImage(vehiclePermissionImg, vehiclePermissionUploadImg, vehiclePermissionDeleteImg, null)
            }
        }
    }

    /**
     * Marks every missing field of the chosen way, then checks the flight number and the owner's
     * phone number. A new vehicle is saved to the user's vehicles before the wizard opens.
     */
    fun onContinueClick() {
        var isValid = true
        // A failed check marks its label and clears isValid without stopping, so every missing
        // field is marked in one pass.
        fun requireField(filled: Boolean, label: TextView) {
            if (!filled) {
                label.showDrawableEnd()
                isValid = false
            }
        }

        // With no way chosen this is null. Then only txtArrivalWay and the passenger count are
        // checked, and the per-way checks below are skipped.
        val arrivalWay = when (rgArrivalWay.checkedRadioButtonId) {
            R.id.rbAirway -> IDConstants.AIRWAY
            R.id.rbOverland -> IDConstants.OVERLAND
            R.id.rbMaritime -> IDConstants.MARITIME
            else -> null
        }
        requireField(arrivalWay != null, txtArrivalWay)
        // The count must parse as a Long above zero: "0", "-1", "" and "2.5" all fail.
        val passengers = etNumberOfPassenger.text?.toString()?.toLongOrNull()
        requireField(passengers != null && passengers > 0, txtNumberOfPassenger)
        val isNewVehicle = rbNewVehicle.isChecked
        when (arrivalWay) {
            IDConstants.AIRWAY -> {
                requireField(spAirport.selectedIndex != -1, txtAirport)
                requireField(!etFlightNumber.text.isNullOrBlank(), txtFlightNumber)
                requireField(dates[R.id.flightArrivalDate] != null, txtFlightArrivalDate)
            }
            IDConstants.OVERLAND -> {
                requireField(selectedOriginCountry != null, txtOriginCountry)
                requireField(spLandBorder.selectedIndex != -1, txtLandBorder)
                requireField(dates[R.id.etArrivalDate] != null, txtArrivalDate)
                if (!isNewVehicle) {
                    requireField(spMyVehicle.selectedIndex != -1, txtVehicle)
                } else {
                    requireField(selectedVehicleType != null, txtVehicleType)
                    if (selectedVehicleType?.id == IDConstants.OTHER) {
                        requireField(!etVehicleTypeOther.text.isNullOrBlank(), txtVehicleTypeOther)
                    }
                    requireField(selectedVehicleColor != null, txtVehicleColor)
                    if (selectedVehicleColor?.id == IDConstants.OTHER) {
                        requireField(!etVehicleColorOther.text.isNullOrBlank(), txtVehicleColorOther)
                    }
                    requireField(spVehicleModel.selectedIndex != -1, txtModel)
                    requireField(!etPlateNo.text.isNullOrBlank(), txtPlateNumber)
                    requireField(selectedRegistrationCountry != null, txtRegistrationCountry)
                    requireField(dates[R.id.etRegistrationExpiryDate] != null, txtRegistrationExpiryDate)
                    requireField(!etOwnerName.text.isNullOrBlank(), txtOwnerName)
                    requireField(!contactNum.text.isNullOrBlank(), txtOwnerContactNum)
                    requireField(frontCardUri != null && backCardUri != null, txtCards)
                }
            }
            IDConstants.MARITIME -> {
                requireField(!etShipName.text.isNullOrBlank(), txtShipName)
                requireField(spShipType.selectedIndex != -1, txtShipType)
                requireField(selectedShipFlag != null, txtShipFlag)
                requireField(selectedOriginCountryMaritime != null, txtOriginCountryMaritime)
                requireField(dates[R.id.etMaritimeArrivalDate] != null, txtMaritimeArrivalDate)
            }
        }
        // The format checks run only once every field is present, and each one stops at its own
        // failure.
        if (!isValid) {
            showCommonErrorMessageDialog(getString(R.string.validation))
            return
        }
        // The trimmed flight number is the one validated, and the same text is sent.
        if (arrivalWay == IDConstants.AIRWAY && !IDUtils.flightNumberValidator(etFlightNumber.text.toString().trim())) {
            showCommonErrorMessageDialog(getString(R.string.journey_valid_flight_number))
            return
        }
        // The owner's number is checked as typed, without trimming. An existing vehicle's number
        // is not checked.
        if (arrivalWay == IDConstants.OVERLAND && isNewVehicle && !IDUtils.phoneValidator(contactNum.text.toString())) {
            showCommonErrorMessageDialog(getString(R.string.enter_valid_ph_num))
            return
        }

        val journey = JourneyDetail()
        journey.arrivalWay = arrivalWay
        journey.numberOfPassenger = passengers
        when (arrivalWay) {
            IDConstants.AIRWAY -> {
                // These spinner indexes are valid because each was checked against -1 above, and
                // each list changes only together with its spinner's items.
                journey.airport = airportList[spAirport.selectedIndex].id?.toString()
                journey.flightNumber = etFlightNumber.text.toString().trim()
                journey.flightDate = dates[R.id.flightArrivalDate]
                // For air journeys the flight date is sent as the arrival date as well.
                journey.arrivalDate = journey.flightDate
            }
            IDConstants.OVERLAND -> {
                journey.originCountry = selectedOriginCountry?.code
                journey.crossingThru = selectedOriginCountry?.code
                // The country crossed from supplies both originCountry and crossingThru.
                journey.landBorder = landBorderList[spLandBorder.selectedIndex].id?.toString()
                journey.arrivalDate = dates[R.id.etArrivalDate]
            }
            IDConstants.MARITIME -> {
                journey.shipName = etShipName.text.toString().trim()
                journey.shipType = shipTypeList[spShipType.selectedIndex].id
                journey.shipFlag = selectedShipFlag?.code
                journey.originCountry = selectedOriginCountryMaritime?.code
                journey.arrivalDate = dates[R.id.etMaritimeArrivalDate]
            }
        }
        // Kept for the AddVehicle state, which opens the wizard with it once the vehicle is saved.
        journeyDetail = journey

        if (arrivalWay == IDConstants.OVERLAND) {
            // A new vehicle is saved first, and the return leaves opening the wizard to
            // processState. If saving fails, the user can correct the form and press Continue
            // again, which rebuilds the journey.
            if (isNewVehicle) {
                val vehicle = newVehicle()
                copyVehicle(vehicle, journey)
                val request = IDVehicleRequest()
                request.userId = IDPreference.getUserId(activityContext)?.toLongOrNull()
                request.vehicleDetails = vehicle
                invokeIntent(IDApplicationIntent.AddVehicle(request))
                return
            }
            // The chosen vehicle's details are copied straight onto the journey, without a
            // request.
            copyVehicle(myVehicles[spMyVehicle.selectedIndex], journey)
        }
        openWizard(journey)
    }

    /**
     * The vehicle entered on this page, with both registration-card sides.
     */
    private fun newVehicle(): VehicleDetails {
        val vehicle = VehicleDetails()
        vehicle.vehicleTypeId = selectedVehicleType?.id
        if (selectedVehicleType?.id == IDConstants.OTHER) {
            vehicle.vehicleType = etVehicleTypeOther.text?.toString()
        }
        vehicle.vehicleColorId = selectedVehicleColor?.id
        if (selectedVehicleColor?.id == IDConstants.OTHER) {
            vehicle.vehicleColor = etVehicleColorOther.text?.toString()
        }
        // The model stored is the id of the entry at the spinner's index.
        vehicle.vehicleModel = vehicleModelList[spVehicleModel.selectedIndex].id
        vehicle.vehiclePlateNumber = etPlateNo.text?.toString()?.trim()
        vehicle.vehicleRegistrationCountry = selectedRegistrationCountry?.code
        vehicle.vehicleRegistrationExpireDate = dates[R.id.etRegistrationExpiryDate]
        vehicle.vehicleOwnerName = etOwnerName.text?.toString()
        vehicle.vehicleOwnerContactNumber = contactNum.text?.toString()
        vehicle.vehicleOwnerContactNumberCountryCode = contactCode.text?.toString()
        vehicle.transportationType = IDConstants.PRIVATE
        // listOfNotNull drops a side whose ImageView has no drawable; onContinueClick has already
        // required both sides.
        vehicle.vehicleScans = listOfNotNull(
            scanOf(registrationCardFront, "VEH_REG_PAGE1"),
            scanOf(registrationCardBack, "VEH_REG_PAGE2")
        )
        return vehicle
    }

    /**
     * Copies every vehicle field the journey carries. Fields this page never sets on a new
     * vehicle, such as the chassis number or the insurance expiry, are copied as they stand.
     */
    private fun copyVehicle(vehicle: VehicleDetails, journey: JourneyDetail) {
        journey.vehicleTypeId = vehicle.vehicleTypeId
        journey.vehicleType = vehicle.vehicleType
        journey.vehicleColorId = vehicle.vehicleColorId
        journey.vehicleColor = vehicle.vehicleColor
        journey.vehicleModel = vehicle.vehicleModel
        journey.vehiclePlateNumber = vehicle.vehiclePlateNumber
        journey.vehiclePlateCategory = vehicle.vehiclePlateCategory
        journey.vehiclePlaceOfIssue = vehicle.vehiclePlaceOfIssue
        journey.vehicleChassisNumber = vehicle.vehicleChassisNumber
        journey.vehicleRegistrationCountry = vehicle.vehicleRegistrationCountry
        journey.vehicleRegistrationExpireDate = vehicle.vehicleRegistrationExpireDate
        journey.vehicleInsuranceExpireDate = vehicle.vehicleInsuranceExpireDate
        journey.vehicleOwnerName = vehicle.vehicleOwnerName
        journey.vehicleOwnerContactNumber = vehicle.vehicleOwnerContactNumber
        journey.vehicleOwnerContactNumberCountryCode = vehicle.vehicleOwnerContactNumberCountryCode
        journey.vehicleCompanyName = vehicle.vehicleCompanyName
        journey.transportationType = vehicle.transportationType
    }

    /**
     * Encodes what the ImageView shows, not the file behind the uri, after IDUtils.resize with 600
     * by 600. A view without a drawable gives null.
     */
    private fun scanOf(image: ImageView, scanType: String): Scan? {
        val bitmap = image.drawable?.toBitmap() ?: return null
        val scan = Scan()
        scan.scanType = scanType
        scan.imageType = "JPEG"
        scan.buffer = IDUtils.getEncoded64ImageStringFromBitmap(IDUtils.resize(bitmap, 600, 600))
        return scan
    }

    /**
     * Starts a new application on this journey: the travellers of the journey are its
     * applications, and this one is the first. The vehicle permission, when given, is the first
     * scan; the passport page appends its own.
     */
    private fun openWizard(journey: JourneyDetail) {
        // The request is shared through IDApplication and created on first use. Its other fields
        // are kept, while the journey, the transaction id and the scans are replaced.
        if (IDApplication.addApplicationRequest == null) {
            IDApplication.addApplicationRequest = IDHomeApplicationData()
        }
        IDApplication.addApplicationRequest?.journeyDetails = journey
        // Reset so that no earlier transaction id is carried into this application.
        IDApplication.addApplicationRequest?.transactionId = null
        // scans is replaced outright: a permission image gives a one-item list, and otherwise it
        // is null, which drops any scans left from before.
        IDApplication.addApplicationRequest?.scans =
            if (permissionUri != null) scanOf(vehiclePermissionImg, "VEHICLE_PERMISSION")?.let { arrayListOf(it) } else null
        // A count of 3 gives three applications, and the wizard starts at the first; 1 is used
        // only if the count is null.
        IDApplication.totalApplicationCount = journey.numberOfPassenger?.toInt() ?: 1
        IDApplication.currentApplicationCount = 1
        startActivity(Intent(activityContext, IDApplicationPagerActivity::class.java))
        // finish removes this screen, so going back from the wizard does not return here.
        finish()
    }

    companion object {
        /**
         * onActivityResult tells the camera and gallery answers apart only by these codes.
         */
        private const val REQUEST_CAMERA = 0
        private const val REQUEST_GALLERY = 1
        private const val MAX_IMAGE_BYTES = 5242880f
    }
}
