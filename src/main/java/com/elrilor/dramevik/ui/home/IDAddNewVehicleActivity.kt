/*
 * Drives a screen for adding, editing or deleting one vehicle record. Lookup lists for types,
 * colours, models and countries are parsed from preference JSON in initViews. In edit mode
 * onViewModelReady then requests the stored details, and setData matches their ids against those
 * lists, so initViews must run first. User input goes to selection fields and two card-image URIs.
 * changeButtonColor restyles the save button after each change, while validateData also marks
 * missing fields and gates the add or update intent. processState turns the controller's results
 * into dialogs, and on success it raises the shared list-changed flag and finishes.
 */
package com.elrilor.dramevik.ui.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import butterknife.OnClick
import butterknife.OnTextChanged
import com.elrilor.dramevik.network.IDAPIConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.application.IDTimeSlotAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.network.response.application.VehicleColor
import com.elrilor.dramevik.network.response.application.VehicleModel
import com.elrilor.dramevik.network.response.application.VehicleType
import com.elrilor.dramevik.network.response.home.IDVehicleDetailsResponse
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.network.response.home.VehicleDetails
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.powerSpinner.OnSpinnerItemSelectedListener
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.ui.home.mvi.IDHomeController
import com.elrilor.dramevik.ui.home.mvi.IDHomeIntent
import com.elrilor.dramevik.ui.home.mvi.IDHomeState
import com.elrilor.dramevik.ui.vehicle_color.IDVehicleColorFragment
import com.elrilor.dramevik.ui.vehicle_type.IDVehicleTypeFragment
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.visible
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import kotlinx.android.synthetic.main.activity_add_new_vehicle.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Implements the close callback of the country, vehicle-type and vehicle-colour sheet fragments,
 * so a close action in any of the three sheets ends up in onClose and collapsePanel.
 */
class IDAddNewVehicleActivity :
    IDBaseViewModelActivity<IDHomeIntent, IDHomeState, IDHomeController>(IDHomeController::class.java),
    IDCountryFragment.BottomSheetClose, IDVehicleTypeFragment.BottomSheetClose, IDVehicleColorFragment.BottomSheetClose {
    /**
     * Found by id in configureBackdrop; this stays null when the country JSON did not parse,
     * because configureBackdrop is then never called and the country picker does nothing.
     */
    private var fragmentCountry: IDCountryFragment? = null
    private var fragmentVehicleType: IDVehicleTypeFragment? = null
    private var fragmentVehicleColor: IDVehicleColorFragment? = null
    /**
     * Controls the country sheet. It is shared by the registration-country picker and the
     * phone-code picker, which both expand it.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var mBottomSheetBehaviorVehicleType: BottomSheetBehavior<View>? = null
    private var mBottomSheetBehaviorVehicleColor: BottomSheetBehavior<View>? = null
    private val PERMISSION_REQUEST_CODE = 101
    /**
     * Rebuilt on every tap of the expiry-date field, so no picker state survives between taps.
     */
    private var dpd: SpinnerDatePickerDialogBuilder? = null
    /**
     * Comes from the launching intent. In edit mode its vehicleId drives the detail fetch, the
     * update request and the delete request, and its type, model and colour ids preselect the
     * header values.
     */
    var vehicleDetails: VehicleDetails? = null
    private var selectedVehicleType: VehicleType? = null
    private var selectedVehicleColor: VehicleColor? = null
    private var selectedVehicleModel: VehicleModel? = null
    private var selectedCountry: IDNationalitiesData? = null
    private var countryList: ArrayList<IDNationalitiesData> = ArrayList()
    /**
     * Nullable, so every check compares it with true; a missing extra falls back to false, meaning
     * add mode.
     */
    private var isEdit: Boolean? = false
    /**
     * Holds "front" or "back". It is set just before the image chooser opens and read in
     * onActivityResult to decide which card slot receives the image.
     */
    private var selectedCard: String? = null
    /**
     * A non-null value means the front card image is present; changeButtonColor and validateData
     * both treat a null as a missing card.
     */
    private var frontCardUri: Uri? = null
    private var backCardUri: Uri? = null
    /**
     * The FileProvider URI of the temp file the camera writes into. The camera result is read back
     * from here, not from the returned intent.
     */
    private var captureUri: Uri? = null
    private var vehicleTypeList: ArrayList<VehicleType> = ArrayList()
    private var vehicleColorList: ArrayList<VehicleColor> = ArrayList()
    /**
     * Keyed by model id and built only when the model JSON parses; it stays null otherwise, so
     * model lookups then yield null.
     */
    private var vehicleModelMap: HashMap<Int?, VehicleModel>? = null
    /**
     * Kept in dd-MM-yyyy form and sent as is in the request, while the field on screen shows
     * dd-MMM-yyyy.
     */
    private var registrationExpireDate: String? = null
    /**
     * Only assigned in setData and never read or sent by this screen.
     */
    private var insuranceExpireDate: String? = null
    /**
     * Becomes true on the first Continue tap. After that, emptied fields and transportation
     * changes show their error markers live instead of waiting for the next submit.
     */
    private var isContinueClick = false
    /**
     * Reads the edit flag and the serialized vehicle from the extras; without them the screen runs
     * in add mode with a null vehicle.
     */
    private fun getIntentData() {
        isEdit = intent.getBooleanExtra("FROM_VEHICLE_EDIT", false)
        vehicleDetails = intent.getSerializableExtra("VEHICLE_DETAIL") as VehicleDetails?
    }

    /**
     * Maps each controller state to UI. Every result state first calls requestDidFinish to stop
     * the loading display, then branches on whether the response status equals the success
     * constant.
     */
    override fun processState(state: IDHomeState) {
        when (state) {
            is IDHomeState.Loading -> requestDidStart()
            is IDHomeState.Error -> {
                requestDidFinish()
                // Falls back to an empty message when the error carries none, so the error dialog
                // still appears.
                val message: String = if (state.errorData?.message != null) {
                    state.errorData.message!!
                } else {
                    ""
                }
                showCommonErrorMessageDialog(message)
            }
            is IDHomeState.AddVehicle -> {
                requestDidFinish()
                // On add success, the dialog appears only when responseDescription is non-null;
                // with a null description only the loading display stops.
                if (state.addVehicleResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    if (state.addVehicleResponse.response != null) {
                        state.addVehicleResponse.response?.responseDescription?.let { msg ->
                            val dialog = IDCommonDialog(activityContext)
                            dialog.confirmClick {
                                // Raises the shared flag before finishing, so code that reads
                                // IDConstants.IS_VEHICLE_LIST_CHANGED can tell the stored vehicles
                                // changed.
                                IDConstants.IS_VEHICLE_LIST_CHANGED = true
                                finish()
                            }
                            dialog.setTitleValue(getString(R.string.success))
                            dialog.setMessage(msg)
                            dialog.setIcon(R.drawable.ic_success)
                            val alertDialog = dialog.create()
                            alertDialog.setSize(activityContext)
                            // Not cancelable, so the only way out is the confirm button, which
                            // always sets the flag and finishes.
                            alertDialog.setCancelable(false)
                            alertDialog.show()
                        }
                    }
                } else {
                    if (state.addVehicleResponse.response != null) {
                        state.addVehicleResponse.response?.responseDescription?.let { message ->
                            showCommonErrorMessageDialog(message)
                        }
                    }
                }
            }
            is IDHomeState.UpdateVehicle -> {
                requestDidFinish()
                // Update results follow the same path as add results: success dialog then finish,
                // otherwise the server description as an error.
                if (state.updateVehicleResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    if (state.updateVehicleResponse.response != null) {
                        state.updateVehicleResponse.response?.responseDescription?.let { msg ->
                            val dialog = IDCommonDialog(activityContext)
                            dialog.confirmClick {
                                IDConstants.IS_VEHICLE_LIST_CHANGED = true
                                finish()
                            }
                            dialog.setTitleValue(getString(R.string.success))
                            dialog.setMessage(msg)
                            dialog.setIcon(R.drawable.ic_success)
                            val alertDialog = dialog.create()
                            alertDialog.setSize(activityContext)
                            alertDialog.setCancelable(false)
                            alertDialog.show()
                        }
                    }
                } else {
                    if (state.updateVehicleResponse.response != null) {
                        state.updateVehicleResponse.response?.responseDescription?.let { message ->
                            showCommonErrorMessageDialog(message)
                        }
                    }
                }
            }
            is IDHomeState.DeleteVehicle -> {
                requestDidFinish()
                if (state.deleteVehicleResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    // Unlike add and update, the delete success dialog is shown even when
                    // responseDescription is null, in which case null is passed as the message.
                    val dialog = IDCommonDialog(activityContext)
                    dialog.confirmClick {
                        IDConstants.IS_VEHICLE_LIST_CHANGED = true
                        finish()
                    }
                    dialog.setTitleValue(getString(R.string.success))
                    dialog.setMessage(state.deleteVehicleResponse.response?.responseDescription)
                    dialog.setIcon(R.drawable.ic_success)
                    val alertDialog = dialog.create()
                    alertDialog.setSize(activityContext)
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                } else {
                    if (state.deleteVehicleResponse.response != null) {
                        state.deleteVehicleResponse.response?.responseDescription?.let { message ->
                            showCommonErrorMessageDialog(message)
                        }
                    }
                }
            }
            is IDHomeState.GetVehicleDetail -> {
                requestDidFinish()
                if (state.vehicleDetailsResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    // Only a successful detail response fills the form; otherwise the server
                    // description, when present, is shown as an error.
                    setData(state.vehicleDetailsResponse)
                } else {
                    if (state.vehicleDetailsResponse.response != null) {
                        state.vehicleDetailsResponse.response?.responseDescription?.let { message ->
                            showCommonErrorMessageDialog(message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies a fetched vehicle into the form. Country, type and colour are matched by id against
     * the lists loaded in initViews, so any id missing from those lists leaves its selection null
     * and its spinner text empty.
     */
    private fun setData(vehicleDetailsResponse: IDVehicleDetailsResponse) {
        val vehicleDetails = vehicleDetailsResponse.vehicleDetails
        if (vehicleDetails != null) {
            etPlateNo.setText(vehicleDetails.vehiclePlateNumber)
            etPlateCategory.setText(vehicleDetails.vehiclePlateCategory)
            etPlateIssuePlace.setText(vehicleDetails.vehiclePlaceOfIssue)
            selectedCountry =
                countryList.firstOrNull { it ->
                    it.code == vehicleDetails.vehicleRegistrationCountry
                }
            spRegistrationCountry.text = selectedCountry?.name

            selectedVehicleType =
                vehicleTypeList.firstOrNull { it ->
                    it.id == vehicleDetails.vehicleTypeId
                }
            spVehicleType.text = selectedVehicleType?.name
            // The OTHER id reveals the free-text field and fills it with the server's type text;
            // any other type hides and clears that field so stale text is not submitted.
            if (selectedVehicleType?.id == IDConstants.OTHER) {
                vehicleTypeOtherContainer.visible()
                etVehicleTypeOther.setText(vehicleDetails.vehicleType)
            } else {
                vehicleTypeOtherContainer.gone()
                etVehicleTypeOther.setText("")
            }
            selectedVehicleColor =
                vehicleColorList.firstOrNull { it ->
                    it.id == vehicleDetails.vehicleColorId
                }
            spVehicleColor.text = selectedVehicleColor?.name
            if (selectedVehicleColor?.id == IDConstants.OTHER) {
                vehicleColorOtherContainer.visible()
                etVehicleColorOther.setText(vehicleDetails.vehicleColor)
            } else {
                vehicleColorOtherContainer.gone()
                etVehicleColorOther.setText("")
            }
            // When the vehicle appears in IDApplication.expiredVehicles, the expiry date and both
            // scans are deliberately left out. The date field and card URIs then stay empty, so
            // the user must pick a new date and new images before the form validates.
            val expiredItem =
                IDApplication.expiredVehicles?.firstOrNull { it.vehicleId == vehicleDetails.vehicleId }
            if (expiredItem == null) {
                registrationExpireDate = vehicleDetails.vehicleRegistrationExpireDate
                insuranceExpireDate = vehicleDetails.vehicleInsuranceExpireDate
                etRegistrationExpiryDate.text = IDUtils.getDate(
                    vehicleDetails.vehicleRegistrationExpireDate,
                    "dd-MM-yyyy",
                    "dd-MMM-yyyy",
                )
                registrationCardFront.visible()
                deleteFront.visible()
                registrationCardBack.visible()
                deleteBack.visible()
                cardFrontContainer.gone()
                cardBackContainer.gone()
                // Decodes the first scan's base64 buffer into the front image; a missing scan or
                // buffer sets a null bitmap.
                registrationCardFront.setImageBitmap(
                    vehicleDetails.vehicleScans?.getOrNull(0)?.buffer?.let { buffer64 ->
                        IDUtils.getDecodedBitmapFrom64String(buffer64)
                    },
                )
                // Turns the shown bitmap back into a URI so the card counts as present for
                // validation. A null drawable leaves frontCardUri null.
                frontCardUri = registrationCardFront.drawable?.toBitmap()?.let { IDUtils.getImageUri(activityContext, it) }
                // The back image is filled only when there are at least two scans. For example, a
                // list of size 1 leaves backCardUri null, and the cards marker will show on
                // submit.
                if ((vehicleDetails.vehicleScans?.size ?: 0) > 1) {
                    registrationCardBack.setImageBitmap(
                        vehicleDetails.vehicleScans?.get(1)?.buffer?.let { buffer64 ->
                            IDUtils.getDecodedBitmapFrom64String(buffer64)
                        },
                    )
                    backCardUri = registrationCardBack.drawable?.toBitmap()?.let { IDUtils.getImageUri(activityContext, it) }
                }
            }
            // "PUBLIC" selects index 0; every other value, including null, selects index 1, the
            // private owner layout.
            if (vehicleDetails.transportationType == "PUBLIC") {
                spTransportationType.selectItemByIndex(0)
            } else {
                spTransportationType.selectItemByIndex(1)
            }
            etCompanyName.setText(vehicleDetails.vehicleCompanyName)
            etOwnerName.setText(vehicleDetails.vehicleOwnerName)
            contactNum.setText(vehicleDetails.vehicleOwnerContactNumber)
            contactCode.text = vehicleDetails.vehicleOwnerContactNumberCountryCode

            // Looks the model up by id in the map; if nothing matches, the spinner still shows the
            // raw id from the server.
            selectedVehicleModel = vehicleModelMap?.get(vehicleDetails.vehicleModel)
            spVehicleModel.setText(selectedVehicleModel?.id?.toString() ?: vehicleDetails.vehicleModel?.toString())
            // Refreshes the button style only when scans exist, because without card images the
            // form cannot be valid anyway.
            if (!vehicleDetails.vehicleScans.isNullOrEmpty()) {
                changeButtonColor()
            }
        }
    }

    /**
     * Runs before onViewModelReady. It reads the intent first because the preselections and the
     * header below depend on vehicleDetails.
     */
    override fun initViews() {
        getIntentData()
        val vehicleTypeType = object : TypeToken<List<VehicleType?>?>() {}.type

        val vehicleTypeData: List<VehicleType>? = Gson().fromJson(
            IDPreference.getVehicleTypeList(activityContext),
            vehicleTypeType,
        )
        if (vehicleTypeData != null) {
            // Gson hands back its own list for a List type, which is cast to ArrayList here; a
            // null parse keeps the empty list, and the picker then refuses to open.
            vehicleTypeList = vehicleTypeData as ArrayList<VehicleType>
        }

        val vehicleColorType = object : TypeToken<List<VehicleColor?>?>() {}.type

        val vehicleColorData: List<VehicleColor>? = Gson().fromJson(
            IDPreference.getVehicleColorList(activityContext),
            vehicleColorType
        )
        if (vehicleColorData != null) {
            vehicleColorList = vehicleColorData as ArrayList<VehicleColor>
        }

        val vehicleModelType = object : TypeToken<List<VehicleModel?>?>() {}.type

        val vehicleModelData: List<VehicleModel>? = Gson().fromJson(
            IDPreference.getVehicleModelList(activityContext),
            vehicleModelType
        )
        // The model spinner shows model ids as strings, so the same string form is later used to
        // map a picked item back to its model.
        val modelNames: ArrayList<String> = ArrayList()
        if (vehicleModelData != null) {
            vehicleModelMap = HashMap()
            vehicleModelData.forEach { vehicleModel: VehicleModel ->
                vehicleModelMap?.set(vehicleModel.id, vehicleModel)
                modelNames.add(vehicleModel.id.toString())
            }
        }
        // Preselects from the intent's details so the edit header can be built at once, before the
        // server response arrives and setData matches again.
        selectedVehicleType = vehicleTypeData?.firstOrNull { it.id == vehicleDetails?.vehicleTypeId }

        selectedVehicleModel = vehicleModelData?.firstOrNull { it.id == vehicleDetails?.vehicleModel }

        selectedVehicleColor = vehicleColorData?.firstOrNull { it -> it.id == vehicleDetails?.vehicleColorId }

        if (isEdit == true) {
            btnSave.text = getString(R.string.update)
            delete_vehicle.visible()

            // In edit mode with an OTHER type, the header shows the type name, the free-text type
            // in parentheses, then the model id.
            if (selectedVehicleType?.id == IDConstants.OTHER) {
                header_name.text = "${selectedVehicleType?.name}(${vehicleDetails?.vehicleType}) ${selectedVehicleModel?.id}"
            } else {
                header_name.text = "${selectedVehicleType?.name} ${selectedVehicleModel?.id}"
            }
        } else {
            header_name.text = getString(R.string.add_vehicle)
        }

        val nationalityType = object : TypeToken<List<IDNationalitiesData?>?>() {}.type

        val nationalitiesData: List<IDNationalitiesData> = Gson().fromJson(
            IDPreference.getCountryList(activityContext),
            nationalityType
        )
        // Bottom sheets are wired only when the country JSON parses to a list; the type and colour
        // sheets depend on this too.
        if (nationalitiesData != null) {
            countryList = nationalitiesData as ArrayList<IDNationalitiesData>
            configureBackdrop()
        }
        spTransportationType.setOnSpinnerOutsideTouchListener { _, _ -> spTransportationType.dismiss() }
        // Index 0 shows the company section and clears the owner name and contact; any other index
        // does the reverse. Cleared hidden fields are then sent as empty strings, not old values.
        spTransportationType.setOnSpinnerItemSelectedListener { position: Int, _: String ->
            txtTransportationType.hideDrawableEnd()
            if (position == 0) {
                llOwnerDetail.gone()
                llCompanyDetail.visible()
                etOwnerName.setText("")
                contactNum.setText("")
            } else {
                llOwnerDetail.visible()
                llCompanyDetail.gone()
                etCompanyName.setText("")
            }
            // After a first Continue, changing the transportation type re-runs validation so the
            // markers match the newly required fields.
            if (isContinueClick) {
                validateData()
            }
        }
        spVehicleModel.setOnSpinnerOutsideTouchListener { _, _ -> spVehicleModel.dismiss() }
        // Replaces the spinner's list adapter so the model ids render through IDTimeSlotAdapter
        // and picks arrive in the listener below.
        spVehicleModel.spinnerRecyclerView?.adapter =
            IDTimeSlotAdapter(
                spVehicleModel,
                modelNames,
                object : OnSpinnerItemSelectedListener<String> {
                    override fun onItemSelected(
                        position: Int,
                        item: String,
                    ) {
                        txtModel.hideDrawableEnd()
                        // Scans every map entry and matches the picked string against each id's
                        // string form; on more than one match the last one wins.
                        this@IDAddNewVehicleActivity.vehicleModelMap?.entries?.forEach {
                            if (it.value.id?.toString() == item) {
                                this@IDAddNewVehicleActivity.selectedVehicleModel = it.value
                            }
                        }
                        changeButtonColor()
                    }
                },
            )
    }

    /**
     * Called once the view model exists. In edit mode it requests full details by vehicleId, and
     * the answer comes back through the GetVehicleDetail state.
     */
    override fun onViewModelReady() {
        if (isEdit == true) {
            vehicleDetails?.let { it.vehicleId?.let { it1 -> invokeIntent(IDHomeIntent.GetVehicleDetail(it1.toLong())) } }
        }
    }

    /**
     * Finds the three sheet fragments in the layout, registers this activity for their close
     * action and starts each sheet hidden. requireView needs the fragment's view to exist, or it
     * throws.
     */
    private fun configureBackdrop() {
        fragmentCountry = supportFragmentManager.findFragmentById(R.id.fragmentCountry) as IDCountryFragment?
        fragmentCountry?.setBottomSheetCloseListener(this)
        // init the bottom sheet behavior
        fragmentCountry?.let {
            mBottomSheetBehavior = BottomSheetBehavior.from(it.requireView())
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        fragmentVehicleType = supportFragmentManager.findFragmentById(R.id.fragmentVehicleType) as IDVehicleTypeFragment?
        fragmentVehicleType?.setBottomSheetCloseListener(this)
        // init the bottom sheet behavior
        fragmentVehicleType?.let {
            mBottomSheetBehaviorVehicleType = BottomSheetBehavior.from(it.requireView())
            mBottomSheetBehaviorVehicleType?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        fragmentVehicleColor = supportFragmentManager.findFragmentById(R.id.fragmentVehicleColor) as IDVehicleColorFragment?
        fragmentVehicleColor?.setBottomSheetCloseListener(this)
        // init the bottom sheet behavior
        fragmentVehicleColor?.let {
            mBottomSheetBehaviorVehicleColor = BottomSheetBehavior.from(it.requireView())
            mBottomSheetBehaviorVehicleColor?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_add_new_vehicle

    /**
     * Every sheet's close action routes here, whichever sheet raised it.
     */
    override fun onClose() {
        collapsePanel()
    }

    /**
     * Hides only the first expanded sheet, checked in the order country, colour, type. If none is
     * expanded the activity finishes, with no back confirmation.
     */
    fun collapsePanel() {
        if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else if (mBottomSheetBehaviorVehicleColor?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehaviorVehicleColor?.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else if (mBottomSheetBehaviorVehicleType?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehaviorVehicleType?.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            activityContext.finish()
        }
    }

    /**
     * Ignores taps while the type list is empty. Otherwise it expands the sheet and fills it with
     * the list and the current selection.
     */
    @OnClick(R.id.spVehicleType)
    fun selectVehicleType(view: View) {
        if (vehicleTypeList.isEmpty()) {
            return
        }
        mBottomSheetBehaviorVehicleType?.state = BottomSheetBehavior.STATE_EXPANDED
        if (fragmentVehicleType != null) {
            fragmentVehicleType?.setVehicleTypeList(
                vehicleTypeList,
                this,
                null,
                getString(R.string.select_vehicle_type),
                selectedVehicleType,
            ) {
                // The picked type replaces the selection. The OTHER id reveals the free-text
                // field, while any other type hides it, clears its marker and empties it.
                selectedVehicleType = it
                selectedVehicleType?.let {
                    if (view.id == R.id.spVehicleType) {
                        txtVehicleType.hideDrawableEnd()
                    }
                    if (selectedVehicleType?.id == IDConstants.OTHER) {
                        vehicleTypeOtherContainer.visible()
                    } else {
                        vehicleTypeOtherContainer.gone()
                        txtVehicleTypeOther.hideDrawableEnd()
                        etVehicleTypeOther.setText("")
                    }
                    IDUtils.setValueToView(view, it.name)
                    changeButtonColor()
                }
            }
        }
    }

    /**
     * Mirrors the type picker for colours, including the OTHER free-text handling and the
     * empty-list guard.
     */
    @OnClick(R.id.spVehicleColor)
    fun selectVehicleColor(view: View) {
        if (vehicleColorList.isEmpty()) {
            return
        }
        mBottomSheetBehaviorVehicleColor?.state = BottomSheetBehavior.STATE_EXPANDED
        if (fragmentVehicleColor != null) {
            fragmentVehicleColor?.setVehicleColorList(
                vehicleColorList,
                this,
                null,
                getString(R.string.select_vehicle_color),
                selectedVehicleColor,
            ) {
                selectedVehicleColor = it
                selectedVehicleColor?.let {
                    if (view.id == R.id.spVehicleColor) {
                        txtVehicleColor.hideDrawableEnd()
                    }
                    IDUtils.setValueToView(view, it.name)
                    if (selectedVehicleColor?.id == IDConstants.OTHER) {
                        vehicleColorOtherContainer.visible()
                    } else {
                        vehicleColorOtherContainer.gone()
                        txtVehicleColorOther.hideDrawableEnd()
                        etVehicleColorOther.setText("")
                    }
                    changeButtonColor()
                }
            }
        }
    }

    /**
     * Opens a spinner date picker that starts on today and does not allow earlier dates. The pick
     * is shown as dd-MMM-yyyy and stored as dd-MM-yyyy.
     */
    @OnClick(R.id.etRegistrationExpiryDate)
    fun setDate(editText: View) {
        val calendarEndDate = Calendar.getInstance()
        var date = calendarEndDate.get(Calendar.YEAR)
        var month = calendarEndDate[Calendar.MONTH]
        var day = calendarEndDate[Calendar.DAY_OF_MONTH]
        // Changes the process-wide default locale, not just this dialog's: English, or Arabic when
        // the saved language code is "ARABIC".
        Locale.setDefault(Locale("en"))
        val appLanguage = IDPreference.getLanguageCode(activityContext)
        if (appLanguage == "ARABIC") Locale.setDefault(Locale("ar"))
        val calendar = Calendar.getInstance()
        dpd = SpinnerDatePickerDialogBuilder()
        dpd?.context(activityContext)
        dpd?.callback { _, year, monthOfYear, dayOfMonth ->
            date = year
            month = monthOfYear
            day = dayOfMonth
            // Builds a Calendar from the picked values for the stored form; Calendar months are
            // zero-based like monthOfYear, so no adjustment is needed here.
            val fullDate: Calendar = Calendar.getInstance()
            fullDate.set(Calendar.YEAR, date)
            fullDate.set(Calendar.MONTH, month)
            fullDate.set(Calendar.DAY_OF_MONTH, day)
            // monthOfYear is zero-based as in Calendar, hence the +1 before parsing as yyyy-MM-dd.
            val startDate =
                IDUtils.getDate(
                    "$year-${monthOfYear + 1}-$dayOfMonth",
                    "yyyy-MM-dd",
                    "dd-MMM-yyyy",
                )
            IDUtils.setValueToView(editText, startDate)
            if (editText.id == R.id.etRegistrationExpiryDate) {
                // Formats with an English locale so the stored digits do not follow the Arabic
                // default set above; for example, monthOfYear 2 and dayOfMonth 7 give "07-03-"
                // followed by the year.
                registrationExpireDate =
                    SimpleDateFormat(
                        "dd-MM-yyyy",
                        Locale("en"),
                    ).format(fullDate.time)
                txtRegistrationExpiryDate.hideDrawableEnd()
            }
            changeButtonColor()
        }
        dpd?.spinnerTheme(R.style.NumberPickerStyle)
        // Uses the values captured from today, since the callback runs only after the dialog
        // closes.
        dpd?.defaultDate(date, month, day)
        dpd?.minDate(calendar.get(Calendar.YEAR), calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        dpd?.build()?.show()
    }

    /**
     * Same flow as the other pickers; only a non-null pick updates the selection, clears the
     * marker and restyles the button.
     */
    @OnClick(R.id.spRegistrationCountry)
    fun selectCountry(view: View) {
        if (countryList.isEmpty()) {
            return
        }
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        if (fragmentCountry != null) {
            fragmentCountry?.setNationalityList(
                countryList,
                this,
                null,
                getString(R.string.select_country),
                selectedCountry,
            ) {
                selectedCountry = it
                selectedCountry?.let {
                    txtRegistrationCountry.hideDrawableEnd()
                    IDUtils.setValueToView(view, it.name)
                    changeButtonColor()
                }
            }
        }
    }

    /**
     * Phone-code picker sharing the country sheet. The pick sets only the contact code; the
     * registration country stays as chosen.
     */
    @OnClick(R.id.mobile_code_layout)
    fun mobileCodeLayout() {
        // The sheet expands even when the country list is empty, since there is no empty-list
        // guard here.
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val addressList = countryList
        if (fragmentCountry != null) {
            fragmentCountry?.setCountryList(
                addressList,
                true,
                this,
                null,
                getString(R.string.country_code_),
                selectedCountry,
            ) { nationalitiesData: IDNationalitiesData ->
                nationalitiesData.let { it ->
                    it.phoneCountryCode?.let {
                        // Codes that already contain "+" are shown unchanged; others get one
                        // added, so "44" becomes "+44".
                        if (it.contains("+")) {
                            IDUtils.setValueToView(contactCode, it)
                        } else {
                            IDUtils.setValueToView(contactCode, "+$it")
                        }
                    }
                }
            }
        }
    }

    /**
     * Records which slot the image is for before the chooser opens, because onActivityResult reads
     * it to place the result.
     */
    @OnClick(R.id.cardFrontContainer, R.id.cardBackContainer)
    fun onRegistrationCardClick(view: View) {
        selectedCard = if (view.id == R.id.cardFrontContainer) "front" else "back"
        selectImage(activityContext)
    }

    /**
     * Clearing a card resets its URI to null, so validation flags the cards again until a new
     * image is chosen.
     */
    @OnClick(R.id.deleteFront, R.id.deleteBack)
    fun onDeleteClick(view: View) {
        if (view.id == R.id.deleteFront) {
            registrationCardFront.setImageURI(null)
            registrationCardFront.gone()
            cardFrontContainer.visible()
            deleteFront.gone()
            frontCardUri = null
        } else {
            registrationCardBack.setImageURI(null)
            registrationCardBack.gone()
            deleteBack.gone()
            cardBackContainer.visible()
            backCardUri = null
        }
    }

    /**
     * The chooser compares the tapped item's text with the string resources, not its index, to
     * pick camera, gallery or cancel.
     */
    private fun selectImage(context: Context) {
        val options = arrayOf<CharSequence>(getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel_))
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.choose_document))
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == getString(R.string.take_photo) -> {
                    // Creates an empty .jpg in the app's external pictures directory for the
                    // camera to write into; createTempFile adds its own unique part to the given
                    // prefix.
                    val location = activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    val image: File =
                        File.createTempFile(
                            "JPEG_${SystemClock.currentThreadTimeMillis()}_",
                            ".jpg",
                            location,
                        )
                    // The camera app can only write to the file through a content URI, and the
                    // authority given here must match a FileProvider declared by the app.
                    captureUri = FileProvider.getUriForFile(activityContext, "com.fasttrack.uae.icp.fileprovider", image)
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    // Request code 0 means camera and 1 means gallery; onActivityResult branches
                    // on exactly these two values.
                    startActivityForResult(takePictureIntent, 0)
                }
                options[item] == getString(R.string.choose_from_gallery) -> {
                    startActivityForResult(Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
                }
                options[item] == getString(R.string.cancel_) -> {
                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Cancelled results are ignored for every request code, so the earlier image and URI stay
        // in place.
        if (resultCode != RESULT_CANCELED) {
            when (requestCode) {
                // For the camera, the image is read from captureUri and not from the returned
                // intent, because the output went to that file.
                0 -> if (resultCode == RESULT_OK) {
                    if (captureUri != null) {
                        txtCards.hideDrawableEnd()
                        if (selectedCard == "front") {
                            cardFrontContainer.gone()
                            deleteFront.visible()
                            registrationCardFront.visible()
                            registrationCardFront.setImageURI(captureUri)
                            frontCardUri = captureUri
                        } else {
                            cardBackContainer.gone()
                            deleteBack.visible()
                            registrationCardBack.visible()
                            registrationCardBack.setImageURI(captureUri)
                            backCardUri = captureUri
                        }
                        changeButtonColor()
                    }
                }
                1 -> if (resultCode == RESULT_OK && data != null) {
                    try {
                        val uri: Uri? = data.data
                        val imageSize: Float = IDUtils.getImageSize(activityContext, data.data!!)
                        // Rejects gallery images whose size, as IDUtils.getImageSize reports it,
                        // is above 5242880. The return leaves the current card image unchanged.
                        if (imageSize > 5242880f) {
                            // Select smaller image
                            val message: String = getString(R.string.select_small_img)
                            showCommonErrorMessageDialog(message)
                            return
                        }
                        txtCards.hideDrawableEnd()
                        if (selectedCard == "front") {
                            frontCardUri = uri
                            cardFrontContainer.gone()
                            deleteFront.visible()
                            registrationCardFront.visible()
                            registrationCardFront.setImageURI(uri)
                        } else {
                            backCardUri = uri
                            cardBackContainer.gone()
                            deleteBack.visible()
                            registrationCardBack.visible()
                            registrationCardBack.setImageURI(uri)
                        }
                        changeButtonColor()
                    } catch (e: Exception) {
                        Toast.makeText(activityContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Sets isContinueClick before validating, so from now on empty fields show their markers as
     * they change.
     */
    @OnClick(R.id.btnContinue)
    fun onContinueClick() {
        isContinueClick = true
        // validateData returns null after an invalid phone, which is not true, so this else branch
        // also runs and the generic validation dialog follows the phone dialog.
        if (validateData() == true) {
            val vehicleRequest: IDVehicleRequest = IDVehicleRequest()
            val vehicle = VehicleDetails()
            // Updates identify the vehicle by its id, while new vehicles are tied to the stored
            // user id.
            if (isEdit == true) {
                vehicleRequest.vehicleId = vehicleDetails?.vehicleId
            } else {
                vehicleRequest.userId = IDPreference.getUserId(activityContext)?.toLong()
            }

            vehicle.vehicleColorId = selectedVehicleColor?.id
            if (selectedVehicleColor?.id == IDConstants.OTHER) {
                vehicle.vehicleColor = etVehicleColorOther.text?.toString()
            }
            vehicle.vehicleModel = selectedVehicleModel?.id
            vehicle.vehicleOwnerContactNumber =
                contactNum.text?.toString()

            // The country code is sent only when a contact number was entered; the company layout
            // clears the number, so company vehicles send no code.
            if ((vehicle.vehicleOwnerContactNumber?.length ?: 0) > 0) {
                vehicle.vehicleOwnerContactNumberCountryCode =
                    contactCode.text?.toString()
            }
            vehicle.vehicleOwnerName =
                etOwnerName.text?.toString()
            vehicle.vehiclePlateNumber =
                etPlateNo.text?.toString()
            vehicle.vehiclePlateCategory =
                etPlateCategory.text?.toString()
            vehicle.vehiclePlaceOfIssue =
                etPlateIssuePlace.text?.toString()
            vehicle.vehicleRegistrationCountry = selectedCountry?.code
            vehicle.vehicleRegistrationExpireDate = registrationExpireDate
            vehicle.vehicleTypeId = selectedVehicleType?.id
            if (selectedVehicleType?.id == IDConstants.OTHER) {
                vehicle.vehicleType =
                    etVehicleTypeOther.text?.toString()
            }
            vehicle.vehicleCompanyName =
                etCompanyName.text?.toString()
            // Index -1 means nothing was picked, and the request then leaves transportationType
            // unset.
            if (spTransportationType.selectedIndex != -1) {
                vehicle.transportationType =
                    if (spTransportationType.selectedIndex == 0) "PUBLIC" else "PRIVATE"
            }
            val vehicleScans: ArrayList<Scan> = ArrayList()
            val frontScan: Scan = Scan()
            // Reads the bitmap straight from the image view, resizes it through
            // ImageUtils.resizeBitmap with 600, and sends it base64-encoded; a null resize result
            // leaves the buffer null.
            frontScan.buffer =
                ImageUtils.resizeBitmap(registrationCardFront.drawable.toBitmap(), 600)?.let {
                    IDUtils.getEncoded64ImageStringFromBitmap(it)
                }
            frontScan.scanType = "VEH_REG_PAGE1"
            frontScan.imageType = "JPEG"
            val backScan: Scan = Scan()
            backScan.buffer =
                ImageUtils.resizeBitmap(registrationCardBack.drawable.toBitmap(), 600)?.let {
                    IDUtils.getEncoded64ImageStringFromBitmap(it)
                }
            backScan.scanType = "VEH_REG_PAGE2"
            backScan.imageType = "JPEG"
            vehicleScans.add(frontScan)
            vehicleScans.add(backScan)
            vehicleRequest.vehicleDetails = vehicle
            // Scans are attached after vehicleDetails is set, so the safe call reaches the vehicle
            // just assigned, in front-then-back order.
            vehicleRequest.vehicleDetails?.vehicleScans = vehicleScans
            if (isEdit == true) {
                invokeIntent(IDHomeIntent.UpdateVehicle(vehicleRequest))
            } else {
                invokeIntent(IDHomeIntent.AddVehicle(vehicleRequest))
            }
        } else {
            val message: String = getString(R.string.validation)
            showCommonErrorMessageDialog(message)
        }
    }

    @OnTextChanged(
        value = [R.id.etOwnerName, R.id.contactNum, R.id.etPlateNo, R.id.etCompanyName, R.id.etVehicleColorOther, R.id.etVehicleTypeOther],
        callback = OnTextChanged.Callback.TEXT_CHANGED,
    )
    /**
     * One callback serves six fields, so currentFocus decides which label to update. Text set
     * while a field is not focused, as in setData, changes no marker, but the button is still
     * restyled.
     */
    fun onTextChange(s: CharSequence) {
        when (currentFocus?.id) {
            R.id.etOwnerName -> {
                if (s.isNotEmpty()) {
                    txtOwnerName.hideDrawableEnd()
                } else {
                    if (isContinueClick) {
                        txtOwnerName.showDrawableEnd()
                    }
                }
            }
            R.id.etPlateNo -> {
                if (s.isNotEmpty()) {
                    txtPlateNumber.hideDrawableEnd()
                } else {
                    if (isContinueClick) {
                        txtPlateNumber.showDrawableEnd()
                    }
                }
            }
            R.id.contactNum -> {
                if (s.isNotEmpty()) {
                    txtOwnerContactNum.hideDrawableEnd()
                    // The phone icon follows the contact field, active when it has text and
                    // inactive when it is empty.
                    mobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_active)
                } else {
                    if (isContinueClick) {
                        txtOwnerContactNum.showDrawableEnd()
                    }
                    mobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_inactive)
                }
            }
            R.id.etCompanyName -> {
                if (s.isNotEmpty()) {
                    txtcompanyName.hideDrawableEnd()
                } else {
                    if (isContinueClick) {
                        txtcompanyName.showDrawableEnd()
                    }
                }
            }
            R.id.etVehicleTypeOther -> {
                if (s.isNotEmpty()) {
                    txtVehicleTypeOther.hideDrawableEnd()
                } else {
                    if (isContinueClick) {
                        txtVehicleTypeOther.showDrawableEnd()
                    }
                }
            }
            R.id.etVehicleColorOther -> {
                if (s.isNotEmpty()) {
                    txtVehicleColorOther.hideDrawableEnd()
                } else {
                    if (isContinueClick) {
                        txtVehicleColorOther.showDrawableEnd()
                    }
                }
            }
        }
        changeButtonColor()
    }

    /**
     * Applies the same required-field rules as validateData without marking fields or showing
     * dialogs, and only switches the save button between its enabled and normal backgrounds.
     */
    private fun changeButtonColor() {
        var isValid: Boolean = true
        if (spVehicleType.text.isNullOrEmpty()) {
            isValid = false
        } else {
            if (selectedVehicleType?.id == IDConstants.OTHER) {
                if (etVehicleTypeOther.text.isNullOrBlank()) {
                    isValid = false
                }
            }
        }
        if (spVehicleModel.text.isNullOrEmpty()) {
            isValid = false
        }
        if (etRegistrationExpiryDate.text.isNullOrEmpty()) {
            isValid = false
        }
        // Transportation index 1, or no pick at all, requires the owner name and contact; index 0
        // requires the company name instead.
        if (spTransportationType.selectedIndex == 1 || spTransportationType.selectedIndex == -1) {
            if (etOwnerName.text.isNullOrEmpty()) {
                isValid = false
            }
            if (contactNum.text.isNullOrEmpty()) {
                isValid = false
            }
        } else {
            if (etCompanyName.text.isNullOrEmpty()) {
                isValid = false
            }
        }
        if (etPlateNo.text.isNullOrEmpty()) {
            isValid = false
        }
        if (spRegistrationCountry.text.isNullOrEmpty()) {
            isValid = false
        }
        if (spVehicleColor.text.isNullOrEmpty()) {
            isValid = false
        } else {
            if (selectedVehicleColor?.id == IDConstants.OTHER) {
                if (etVehicleColorOther.text.isNullOrBlank()) {
                    isValid = false
                }
            }
        }
        // Both card images are required; each URI is set by the camera, the gallery or setData,
        // and cleared by the delete buttons.
        if (frontCardUri == null || backCardUri == null) {
            isValid = false
        }
        if (isValid) {
            btnSave.setBackground(
                IDUtils.getDrawable(activityContext,R.drawable.button_selector_enabled_brown_small),
            )
        } else {
            btnSave.setBackground(
                IDUtils.getDrawable(activityContext,R.drawable.button_selector_normal_small),
            )
        }
    }

    /**
     * Returns true or false after marking each missing field's label. It returns null as soon as
     * the phone number fails phoneValidator, so any checks after that point are skipped.
     */
    private fun validateData(): Boolean? {
        var isValid: Boolean = true
        if (spVehicleType.text.isNullOrEmpty()) {
            txtVehicleType.showDrawableEnd()
            isValid = false
        } else {
            if (selectedVehicleType?.id == IDConstants.OTHER) {
                if (etVehicleTypeOther.text.isNullOrBlank()) {
                    isValid = false
                    txtVehicleTypeOther.showDrawableEnd()
                }
            }
        }
        if (spVehicleModel.text.isNullOrEmpty()) {
            txtModel.showDrawableEnd()
            isValid = false
        }
        if (etRegistrationExpiryDate.text.isNullOrEmpty()) {
            txtRegistrationExpiryDate.showDrawableEnd()
            isValid = false
        }
        if (spTransportationType.selectedIndex == 1 || spTransportationType.selectedIndex == -1) {
            if (etOwnerName.text.isNullOrEmpty()) {
                txtOwnerName.showDrawableEnd()
                isValid = false
            }
            if (contactNum.text.isNullOrEmpty()) {
                txtOwnerContactNum.showDrawableEnd()
                isValid = false
            } else {
                // Validate phone number
                if (!IDUtils.phoneValidator(
                        IDUtils.getValueFromView(contactNum),
                    )
                ) {
                    val message: String = getString(R.string.enter_valid_ph_num)
                    showCommonErrorMessageDialog(message)
                    // Returns before the remaining checks, so plate, country, colour and card
                    // markers are not refreshed on this path.
                    return null
                }
            }
        } else {
            if (etCompanyName.text.isNullOrEmpty()) {
                txtcompanyName.showDrawableEnd()
                isValid = false
            }
        }
        if (etPlateNo.text.isNullOrEmpty()) {
            txtPlateNumber.showDrawableEnd()
            isValid = false
        }
        if (spRegistrationCountry.text.isNullOrEmpty()) {
            txtRegistrationCountry.showDrawableEnd()
            isValid = false
        }
        if (spVehicleColor.text.isNullOrEmpty()) {
            txtVehicleColor.showDrawableEnd()
            isValid = false
        } else {
            if (selectedVehicleColor?.id == IDConstants.OTHER) {
                if (etVehicleColorOther.text.isNullOrBlank()) {
                    isValid = false
                    txtVehicleColorOther.showDrawableEnd()
                }
            }
        }

        if (frontCardUri == null || backCardUri == null) {
            isValid = false
            txtCards.showDrawableEnd()
        }
        // Restyles the button the same way changeButtonColor does, so both methods leave the same
        // look for the same input.
        if (isValid) {
            btnSave.setBackground(
                IDUtils.getDrawable(activityContext,R.drawable.button_selector_enabled_brown_small),
            )
        } else {
            btnSave.setBackground(
                IDUtils.getDrawable(activityContext,R.drawable.button_selector_normal_small),
            )
        }
        return isValid
    }

    /**
     * Asks for confirmation first; the delete request is sent only after confirm, and only when
     * the vehicle has an id.
     */
    @OnClick(R.id.delete_vehicle)
    fun onDeleteVehicleClick() {
        val dialog =
            IDCommonDialog(activityContext).apply {
                confirmClick {
                    dismissDialog()
                    vehicleDetails?.vehicleId?.let { invokeIntent(IDHomeIntent.DeleteVehicle(it)) }
                }
                cancelClick { dismissDialog() }
                setTitleValue(getString(R.string.delete))
                setMessage(getString(R.string.delete_vehicle_msg))
                setIcon(R.drawable.warning_icon)
                setCancelButtonText(getString(R.string.cancel_))
            }.create()
        dialog.setSize(activityContext)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Goes through the overridden onBackPressed, so in add mode the discard confirmation appears
     * here too.
     */
    @OnClick(R.id.btn_back)
    fun onBackClick() {
        onBackPressed()
    }

    /**
     * The normal back navigation without this screen's confirmation, for the back-pressed confirm
     * action.
     */
    fun accessOnBackPressed() = super.onBackPressed()

    /**
     * In add mode, leaving asks for confirmation so entered data is not lost by accident; in edit
     * mode it leaves at once.
     */
    override fun onBackPressed() {
        if (isEdit != true) {
            // show dialog
            val dialog =
                IDCommonDialog(activityContext).apply {
                    confirmClick {
                        dismissDialog()
                        // Calls the superclass version to bypass this override; calling
                        // onBackPressed here would open the same dialog again.
                        super@IDAddNewVehicleActivity.onBackPressed()
                    }
                    cancelClick { dismissDialog() }
                    setTitleValue(this@IDAddNewVehicleActivity.getString(R.string.cancel_vehicle_title))
                    setMessage(getString(R.string.cancel_vehicle))
                    setIcon(R.drawable.warning_icon)
                    setCancelButtonText(this@IDAddNewVehicleActivity.getString(R.string.no_))
                    setConfirmButtonText(this@IDAddNewVehicleActivity.getString(R.string.yes_))
                }.create()
            dialog.setSize(activityContext)
            dialog.setCancelable(false)
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }
}
