/*
 * Collects the last form step of an application and submits it. The step covers occupation and
 * traveler type, plus extra fields that depend on the arrival way stored in the shared
 * IDApplication.addApplicationRequest: a visit event for AIRWAY, or religion, marital status, visa
 * and unified number for MARITIME. initViews fills the spinners from preference-stored JSON
 * through setBasicData and wires listeners, and every edit calls validateData, which only restyles
 * the continue button. onClickContinue repeats the checks, marks the missing fields, copies the
 * values into the shared request and calls submit, which sends an AddApplication intent.
 * processState handles the result, and the fields submitCount and isNetworkError, shared by submit
 * and processState, decide whether a later tap may resend.
 */
package com.elrilor.dramevik.ui.application

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatCheckBox

import butterknife.OnClick

import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.IDAPIConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.response.application.Event
import com.elrilor.dramevik.network.response.application.MaritalStatus
import com.elrilor.dramevik.network.response.application.Religion
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.powerSpinner.PowerSpinnerView
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDAvenirHeavyEditText
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Listens to the valid-visa radio group itself and receives onClose from a country bottom sheet,
 * which it forwards to collapsePanel.
 */
class IDAdditionalDataFragment :
    IDBaseViewModelFragment<IDApplicationIntent, IDApplicationState, IDApplicationController>(
        IDApplicationController::class.java
    ), RadioGroup.OnCheckedChangeListener, IDCountryFragment.BottomSheetClose {

    /**
     * Only collapsePanel reads this. While it is null or not expanded, collapsePanel finishes the
     * activity instead of hiding a sheet.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun getLayoutId(): Int = R.layout.fragment_additional_data

    override fun onViewModelReady() {

    }

    /**
     * These three selections are read only in onClickContinue. Each one with a non-empty code adds
     * that code to lastVisitedCountries.
     */
    private var selectedCountry: IDNationalitiesData? = null
    private var selectedCountry1: IDNationalitiesData? = null
    private var selectedCountry2: IDNationalitiesData? = null

    /**
     * Keyed by event id and filled by setBasicData. It stays null when no event list could be
     * parsed, and then the selection and preselection loops do nothing.
     */
    private var eventMap: HashMap<Int?, Event>? = null
    private var selectedEvent: Event? = null

    private var religionMap: HashMap<Int?, Religion>? = null
    private var selectedReligion: Religion? = null

    /**
     * The selection listeners look entries up by display name. If two entries share a name, the
     * last match in the map's iteration order becomes the selection.
     */
    private var maritalStatusMap: HashMap<Int?, MaritalStatus>? = null
    private var selectedMaritalStatus: MaritalStatus? = null

    /**
     * Starts with countryNone, followed by the parsed country list. Because countryNone's code is
     * empty, the length checks in onClickContinue never add it to lastVisitedCountries.
     */
    private var countryListValuesWithNone: ArrayList<IDNationalitiesData>? = ArrayList()
    private var countryNone: IDNationalitiesData? = IDNationalitiesData()

    /**
     * onClickContinue appends to this on every valid continue, and this class never clears it. It
     * is assigned to the request only when it is non-empty.
     */
    private val lastVisitedCountries = ArrayList<String>()

    /**
     * Reference taken from IDApplication in initViews. submit stamps duration, date and user id on
     * this object and sends it.
     */
    private var addApplicationRequest: IDHomeApplicationData? = null

    /**
     * Counts send attempts. At 1, submit sends unconditionally. Above 1, it resends only after a
     * network error and while the count is at most 3. A successful AddApplication state resets it
     * to 1.
     */
    private var submitCount: Int = 1
    /**
     * Set on every Error state. It is true only for error codes 700 or 503, and submit uses it to
     * allow a resend.
     */
    private var isNetworkError: Boolean = false
    /**
     * Event id preselected when the arrival way is AIRWAY.
     */
    private val TOURISM_EVENT_ID = 5

    /**
     * setBasicData has to run first, because the AIRWAY preselection further down iterates
     * eventMap, and the spinners need their items before any selection callback.
     */
    override fun initViews() {

        // country list
        setBasicData()

        // travel type
        requireView().findViewById<PowerSpinnerView>(R.id.spTravelType)
            .setOnSpinnerOutsideTouchListener { view1, motionEvent ->
                requireView().findViewById<PowerSpinnerView>(R.id.spTravelType).dismiss()
        }

        // Only clears the error marker and revalidates. The chosen index is read later through
        // selectedIndex.
        requireView().findViewById<PowerSpinnerView>(R.id.spTravelType)
            .setOnSpinnerItemSelectedListener { _, _ ->
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtTravelType).hideDrawableEnd()
                validateData()
            }

        // submit sends this captured reference, while onClickContinue writes through
        // IDApplication.addApplicationRequest.
        addApplicationRequest = IDApplication.addApplicationRequest

        // marital status
        requireView().findViewById<PowerSpinnerView>(R.id.spMaritalStatus)
            .setOnSpinnerOutsideTouchListener { view1, motionEvent ->
                requireView().findViewById<PowerSpinnerView>(R.id.spMaritalStatus).dismiss()
            }

        requireView().findViewById<PowerSpinnerView>(R.id.spMaritalStatus)
            .setOnSpinnerItemSelectedListener { _, item ->
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtMaritalStatus).hideDrawableEnd()

                // The spinner reports only the item text, so the matching MaritalStatus is found
                // by comparing names.
                maritalStatusMap?.values?.forEach {
                    if (it.name == item) {
                        selectedMaritalStatus = it
                    }
                }
                validateData()
            }

        // religion
        requireView().findViewById<PowerSpinnerView>(R.id.spReligion)
            .setOnSpinnerOutsideTouchListener { view1, motionEvent ->
                requireView().findViewById<PowerSpinnerView>(R.id.spReligion).dismiss()
            }

        requireView().findViewById<PowerSpinnerView>(R.id.spReligion)
            .setOnSpinnerItemSelectedListener { _, item ->
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtReligion).hideDrawableEnd()

                religionMap?.values?.forEachIndexed { index, religion ->
                    if (religion.name == item) {
                        selectedReligion = religion
                    }
                }

                // Shows the free-text field only for the OTHER id. Any other choice hides the
                // field, clears its marker and empties its text, so a stale description does not
                // survive a change of choice.
                val isMatched = selectedReligion?.id == IDConstants.OTHER

                if (isMatched) {
                    requireView().findViewById<LinearLayout>(R.id.religionOtherContainer).visible()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.religionOtherContainer).gone()
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtReligionOther).hideDrawableEnd()
                    requireView().findViewById<IDAvenirHeavyEditText>(R.id.etReligionOther).setText("")
                }

                validateData()
            }

        // event list
        requireView().findViewById<PowerSpinnerView>(R.id.spEvent)
            .setOnSpinnerOutsideTouchListener { view1, motionEvent ->
                requireView().findViewById<PowerSpinnerView>(R.id.spEvent).dismiss()
            }

        requireView().findViewById<PowerSpinnerView>(R.id.spEvent)
            .setOnSpinnerItemSelectedListener { _, item ->
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtEvent).hideDrawableEnd()

                eventMap?.values?.forEachIndexed { index, event ->
                    if (event.name == item) {
                        selectedEvent = event
                    }
                }

                // Same OTHER handling as religion, for the event description field.
                val isMatched = selectedEvent?.id == IDConstants.OTHER

                if (isMatched) {
                    requireView().findViewById<LinearLayout>(R.id.eventOtherContainer).visible()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.eventOtherContainer).gone()
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtEventOther).hideDrawableEnd()
                    requireView().findViewById<IDAvenirHeavyEditText>(R.id.etEventOther).setText("")
                }

                validateData()
            }

        val home = IDApplication.addApplicationRequest
        val arrivalWay = home?.journeyDetails?.arrivalWay

        // For AIRWAY, the tourism event is preselected. The index passed to the spinner is the
        // position in the map's values, not in the spinner item list.
        if (arrivalWay == "AIRWAY") {
            eventMap?.values?.forEachIndexed { index, event ->
                if (event.id == TOURISM_EVENT_ID) {
                    selectedEvent = event
                    event.name?.let { requireView().findViewById<PowerSpinnerView>(R.id.spEvent).notifyItemSelected(index, it)}
                }
            }
        }

        // text watcher
        requireView().findViewById<IDAvenirHeavyEditText>(R.id.occupation).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // An empty field shows the error icon next to its label. Every keystroke also
            // revalidates, so the continue button's look follows the text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtOccupation).showDrawableEnd()
                } else {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtOccupation).hideDrawableEnd()
                }

                validateData()
            }

        })

        requireView().findViewById<IDAvenirHeavyEditText>(R.id.etEventOther).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same empty-check pattern for the event description. validateData requires this text
            // only while the selected event is OTHER.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtEventOther).showDrawableEnd()
                } else {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtEventOther).hideDrawableEnd()
                }

                validateData()
            }

        })

        requireView().findViewById<IDAvenirHeavyEditText>(R.id.etReligionOther).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same pattern for the religion description. It counts only for MARITIME while the
            // religion is OTHER.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtReligionOther).showDrawableEnd()
                } else {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtReligionOther).hideDrawableEnd()
                }

                validateData()
            }

        })

        requireView().findViewById<IDAvenirHeavyEditText>(R.id.etUnifiedNumber).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same pattern for the unified number. validateData requires it only for MARITIME when
            // the Yes visa button is checked.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtUnifiedNumber).showDrawableEnd()
                } else {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtUnifiedNumber).hideDrawableEnd()
                }

                validateData()
            }

        })

        // The event block is shown only for AIRWAY and the maritime block only for MARITIME. Any
        // other or null arrival way hides both, and validateData then checks only occupation and
        // travel type.
        if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "AIRWAY") {
            requireView().findViewById<LinearLayout>(R.id.eventContainer).visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.eventContainer).gone()
        }

        if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "MARITIME") {
            requireView().findViewById<LinearLayout>(R.id.maritimeFieldsContainer).visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.maritimeFieldsContainer).gone()
        }

        // The fragment's onCheckedChanged handles this group.
        requireView().findViewById<RadioGroup>(R.id.radioGroupValidVisa).setOnCheckedChangeListener(this)

        // Only the language code "ARABIC" switches the terms row to right-to-left. Every other
        // code, including none, gets left-to-right.
        if (IDPreference.getLanguageCode(activityContext) == "ARABIC") {
            requireView().findViewById<LinearLayout>(R.id.termAndConditionsLayout).layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            requireView().findViewById<LinearLayout>(R.id.termAndConditionsLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        // Checking the box sets the enabled button background no matter what validateData decided.
        // Unchecking restores the normal background and puts an error icon after the label.
        requireView().findViewById<AppCompatCheckBox>(R.id.termAndConditions1).setOnCheckedChangeListener { _, b ->

            val text = getString(R.string.i_agree_to_adhere_to_the_application_instructions) + " "

            if (b) {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                    IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)

                requireView().findViewById<AppCompatCheckBox>(R.id.termAndConditions1).text =
                    text
            } else {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                    IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
                val errorIcon = ImageSpan(activityContext, R.drawable.ic_error_red_new)
                val span = SpannableString(text)
                // The span covers only the last character, which is the appended space, so the
                // icon is drawn after the text. For a text of length 10, the span runs from 9 to
                // 10.
                span.setSpan(errorIcon, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<AppCompatCheckBox>(R.id.termAndConditions1).text =  span
            }

            // The button bounces on every toggle, checked or unchecked.
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue)
                .animateBounce(1.0f, 1.05f, 500L).start()
        }
    }

    /**
     * Any checked id other than the Yes button hides the unified-number block. In both cases the
     * number text and both markers are reset, so the field starts empty after each change.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (group != null) {
            if (group.id == com.fasttrack.uae.icp.R.id.radioGroupValidVisa) {

                if (checkedId == R.id.btnValidVisaYes) {
                    requireView().findViewById<LinearLayout>(R.id.unifiedNumberContainer).visible()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.unifiedNumberContainer).gone()
                }

                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtUnifiedNumber).hideDrawableEnd()
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtValidVisa).hideDrawableEnd()
                requireView().findViewById<IDAvenirHeavyEditText>(R.id.etUnifiedNumber).setText("")
            }
        }
    }

    /**
     * Each lookup list is JSON stored in preferences and parsed with Gson. When Gson yields null,
     * that spinner gets no items and its map stays null. Malformed JSON makes Gson throw.
     */
    private fun setBasicData() {
        countryNone?.name = getString(R.string.none_)
        countryNone?.phoneCountryCode = getString(R.string.none_)
        countryNone?.code = ""

        // The list is cleared first, so calling this again does not pile up duplicate entries.
        countryListValuesWithNone?.clear()
        countryListValuesWithNone?.add(countryNone!!)

        val myType: Type = object : TypeToken<List<IDNationalitiesData>>() {}.type
        val list: List<IDNationalitiesData>? =
            Gson().fromJson(IDPreference.getCountryList(activityContext), myType)
        if (list != null) {
            countryListValuesWithNone?.addAll(list)
        }

        val eventType: Type = object : TypeToken<List<Event>>() {}.type
        val eventList: List<Event>? =
            Gson().fromJson(IDPreference.getEventsList(activityContext), eventType)

        val eventNames = arrayListOf<String?>()

        if (eventList != null) {
            eventMap = hashMapOf()
            for (i in eventList) {
                // The map keeps one entry per id, so a repeated id keeps the later object. Its
                // name is still added to the spinner items, however.
                eventMap?.put(i.id, i)
                eventNames.add(i.name)
            }

            requireView().findViewById<PowerSpinnerView>(R.id.spEvent).setItems(eventNames)
        }

        val religionType: Type = object : TypeToken<List<Religion>>() {}.type
        val religionList: List<Religion>? =
            Gson().fromJson(IDPreference.getReligionsList(activityContext), religionType)

        val religionNames = arrayListOf<String?>()

        if (religionList != null) {
            religionMap = hashMapOf()
            for (i in religionList) {
                religionMap?.put(i.id, i)
                religionNames.add(i.name)
            }

            requireView().findViewById<PowerSpinnerView>(R.id.spReligion).setItems(religionNames)
        }

        val maritalStatusType: Type = object : TypeToken<List<MaritalStatus>>() {}.type
        val maritalStatusList: List<MaritalStatus>? =
            Gson().fromJson(IDPreference.getMaritalStatusesList(activityContext), maritalStatusType)

        val maritalStatusNames = arrayListOf<String?>()

        if (maritalStatusList != null) {
            maritalStatusMap = hashMapOf()
            for (i in maritalStatusList) {
                maritalStatusMap?.put(i.id, i)
                maritalStatusNames.add(i.name)
            }

            requireView().findViewById<PowerSpinnerView>(R.id.spMaritalStatus).setItems(maritalStatusNames)
        }
    }

    /**
     * Loading and Error pair requestDidStart with requestDidFinish. Any other state is ignored.
     */
    override fun processState(state: IDApplicationState) {
        when (state) {
            is IDApplicationState.Loading -> requestDidStart()

            is IDApplicationState.Error -> {
                requestDidFinish()
                // Only these two codes count as a network error. Any other error, or a missing
                // errorData, sets the flag to false, and submit will not resend.
                isNetworkError =
                    state.errorData?.errorCode == 700
                            || state.errorData?.errorCode == 503

                // An error without a message still opens the dialog, with an empty string.
                val errorMessage = state.errorData?.message ?: ""
                showCommonErrorMessageDialog(errorMessage)
            }

            is IDApplicationState.AddApplication -> {
                // Reset before the status is checked, so a reply that is not a success also
                // permits a fresh first send.
                submitCount = 1
                requestDidFinish()
                val response = state.addApplicationResponse.response

                // Success shows a dialog that cannot be cancelled. Its confirm button clears the
                // global application state and moves either to the next application or to home.
                if (response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    val dialog = IDCommonDialog(activityContext)
                    dialog.confirmClick {
                        IDPreference.setStartApplicationDuration(activityContext, 0)
                        dialog.dismissDialog()
                        IDApplication.completedStep.clear()
                        // Read before the next line nulls the request, because the next pager
                        // needs the arrival way.
                        val arrivalWay = IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay
                        IDApplication.addApplicationRequest = null
                        IDApplication.isFpSkipped = false
                        IDApplication.isPcrSkip = false
                        // Example: with current 1 and total 3, the count becomes 2 and a new pager
                        // opens with the transaction id. When current equals total, home opens
                        // instead.
                        if (IDApplication.currentApplicationCount < IDApplication.totalApplicationCount) {
                            IDApplication.currentApplicationCount++
                            val intent = Intent(activityContext, IDApplicationPagerActivity::class.java)
                            intent.putExtra(
                                "TRANSACTION_ID",
                                state.addApplicationResponse.transactionId
                            )
                            intent.putExtra("ARRIVAL_WAY", arrivalWay)
                            startActivity(intent)
                        } else {
                            val intent = Intent(activityContext, IDHomeActivity::class.java)
                            startActivity(intent)
                        }
                        // Finishes this activity and the ones below it in the task, so going back
                        // cannot return to the submitted form.
                        activityContext.finishAffinity()
                    }
                    dialog.setTitleValue(getString(R.string.success))
                    dialog.setMessage(getString(R.string.application_submitted_successfully))
                    dialog.setIcon(R.drawable.ic_success)
                    // The label shows the number of the next application. For current 2 of 3, it
                    // formats 3.
                    if (IDApplication.currentApplicationCount < IDApplication.totalApplicationCount) {
                        dialog.setConfirmButtonText(
                            getString(
                                R.string.proceed_with_application,
                                IDApplication.currentApplicationCount + 1
                            )
                        )
                    } else {
                        dialog.setConfirmButtonText(getString(R.string.finish))
                    }
                    dialog.create()?.apply {
                        setSize(
                            activityContext
                        )
                        setCancelable(false)
                        show()
                    }
                } else {
                    // When the response has no description, nothing is shown.
                    response?.responseDescription?.let {
                        showCommonErrorMessageDialog(it)
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Called from onClose. It hides an expanded bottom sheet and otherwise closes the activity.
     */
    fun collapsePanel() {
        if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN;
        } else {
            activityContext.finish()
        }
    }

    /**
     * Uses the same rules as onClickContinue but only restyles the continue button. It shows no
     * markers, moves no focus and ignores the terms checkbox.
     */
    private fun validateData() {
        var isValid = when {
            // Travel type is checked by index, where -1 means nothing is picked. The other
            // spinners are checked by their displayed text.
            IDUtils.getValueFromView(requireView().findViewById(R.id.occupation)).isNullOrEmpty() -> false

            requireView().findViewById<PowerSpinnerView>(R.id.spTravelType).selectedIndex == -1 -> false

            else -> true
        }

        if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "AIRWAY") {
            if (requireView().findViewById<PowerSpinnerView>(R.id.spEvent).text.isNullOrEmpty()) {
                isValid = false
            } else {
                if (selectedEvent?.id == IDConstants.OTHER) {
                    if (requireView().findViewById<IDAvenirHeavyEditText>(R.id.etEventOther).text.isNullOrBlank()) {
                        isValid = false
                    }
                }
            }
        }

        // Religion is optional: an empty religion passes. Only a chosen OTHER religion requires
        // the description text.
        if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "MARITIME") {
            if (!requireView().findViewById<PowerSpinnerView>(R.id.spReligion).text.isNullOrEmpty()) {
                if (selectedReligion?.id == IDConstants.OTHER) {
                    if (requireView().findViewById<IDAvenirHeavyEditText>(R.id.etReligionOther).text.isNullOrBlank()) {
                        isValid = false
                    }
                }
            }

            if (requireView().findViewById<PowerSpinnerView>(R.id.spMaritalStatus).text.isNullOrEmpty()) {
                isValid = false
            }

            if (requireView().findViewById<RadioGroup>(R.id.radioGroupValidVisa).checkedRadioButtonId == View.NO_ID) {
                isValid = false
            }

            // The unified number is needed only with Yes. A No answer passes with the field empty.
            if (requireView().findViewById<RadioGroup>(R.id.radioGroupValidVisa).checkedRadioButtonId == R.id.btnValidVisaYes) {
                val txt = requireView().findViewById<IDAvenirHeavyEditText>(R.id.etUnifiedNumber).text

                if (txt.isNullOrBlank()) {
                    isValid = false
                }
            }
        }

        // The bounce runs on each call that ends valid, which includes every keystroke while the
        // form stays valid.
        if (isValid) {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)

            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue)
                .animateBounce(1.0f, 1.05f, 500L).start()
        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so each missing field gets its
     * marker in one tap.
     */
    @OnClick(R.id.buttonContinue)
    fun onClickContinue() {
        var isValid = true

        if (IDUtils.getValueFromView(requireView().findViewById(R.id.occupation)).isNullOrEmpty()) {
            requireView().findViewById<IDAvenirHeavyEditText>(R.id.occupation).requestFocus()
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtOccupation).showDrawableEnd()
            isValid = false
        }

        if (requireView().findViewById<PowerSpinnerView>(R.id.spTravelType).selectedIndex == -1) {
            requireView().findViewById<PowerSpinnerView>(R.id.spTravelType).requestFocus()
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtTravelType).showDrawableEnd()
            isValid = false
        }

        if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "AIRWAY") {
            if (requireView().findViewById<PowerSpinnerView>(R.id.spEvent).text.isNullOrEmpty()) {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtEvent).showDrawableEnd()
                isValid = false
            } else {
                if (selectedEvent?.id == IDConstants.OTHER) {
                    if (requireView().findViewById<IDAvenirHeavyEditText>(R.id.etEventOther).text.isNullOrBlank()) {
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtEventOther).showDrawableEnd()
                        isValid = false
                    }
                }
            }
        }

        if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "MARITIME") {
            if (!requireView().findViewById<PowerSpinnerView>(R.id.spReligion).text.isNullOrEmpty()) {
                if (selectedReligion?.id == IDConstants.OTHER) {
                    if (requireView().findViewById<IDAvenirHeavyEditText>(R.id.etReligionOther).text.isNullOrBlank()) {
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtReligionOther).showDrawableEnd()
                        isValid = false
                    }
                }
            }

            if (requireView().findViewById<PowerSpinnerView>(R.id.spMaritalStatus).text.isNullOrEmpty()) {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtMaritalStatus).showDrawableEnd()
                isValid = false
            }

            if (requireView().findViewById<RadioGroup>(R.id.radioGroupValidVisa).checkedRadioButtonId == View.NO_ID) {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtValidVisa).showDrawableEnd()
                isValid = false
            }

            if (requireView().findViewById<RadioGroup>(R.id.radioGroupValidVisa).checkedRadioButtonId == R.id.btnValidVisaYes) {
                val txt = requireView().findViewById<IDAvenirHeavyEditText>(R.id.etUnifiedNumber).text

                if (txt.isNullOrBlank()) {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtUnifiedNumber).showDrawableEnd()
                    isValid = false
                }
            }
        }

        // Also marks the terms label with the error icon. submit checks the box again before
        // sending.
        if (requireView().findViewById<AppCompatCheckBox>(R.id.termAndConditions1).isChecked.not()) {
            val errorIcon = ImageSpan(activityContext, R.drawable.ic_error_red_new)
            val text = getString(R.string.i_agree_to_adhere_to_the_application_instructions) + " "
            val span = SpannableString(text)
            span.setSpan(errorIcon, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<AppCompatCheckBox>(R.id.termAndConditions1).text = span
            isValid = false
        }

        if (isValid) {
            // Marks this step as done in the shared set that the success and failure dialogs
            // clear.
            IDApplication.completedStep.add(5)
            selectedCountry?.let {
                if ((it.code?.length ?: 0) > 0) {
                    it.code?.let { it1 ->
                        lastVisitedCountries.add(it1)
                    }
                }
            }

            selectedCountry1?.let {
                if ((it.code?.length ?: 0) > 0) {
                    it.code?.let { it1 ->
                        lastVisitedCountries.add(it1)
                    }
                }
            }

            selectedCountry2?.let {
                if ((it.code?.length ?: 0) > 0) {
                    it.code?.let { it1 ->
                        lastVisitedCountries.add(it1)
                    }
                }
            }

            if (lastVisitedCountries.isNotEmpty()) {
                IDApplication.addApplicationRequest?.lastVisitedCountries = lastVisitedCountries
            }

            IDApplication.addApplicationRequest?.occupation =
                IDUtils.getValueFromView(requireView().findViewById(R.id.occupation))

            // Index 0 maps to PASSENGER and any other index to CREW. Validation above has already
            // excluded -1.
            IDApplication.addApplicationRequest?.travelerType = if (requireView().findViewById<PowerSpinnerView>(R.id.spTravelType).selectedIndex == 0) {
                "PASSENGER"
            } else {
                "CREW"
            }

            if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "AIRWAY") {
                // Becomes null if no event was matched. The description is written only for OTHER
                // and is otherwise left as it was.
                IDApplication.addApplicationRequest?.visitReason = selectedEvent?.id?.toLong()

                if (selectedEvent?.id == IDConstants.OTHER) {
                    IDApplication.addApplicationRequest?.visitReasonDesc =
                        requireView().findViewById<IDAvenirHeavyEditText>(R.id.etEventOther).text?.toString()
                }
            }

            if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "MARITIME") {
                // With no religion chosen, the request gets the fixed id 1. The religion
                // description is written only for OTHER.
                if (selectedReligion == null) {
                    IDApplication.addApplicationRequest?.religion = 1
                } else {
                    IDApplication.addApplicationRequest?.religion = selectedReligion?.id
                }

                if (selectedReligion?.id == IDConstants.OTHER) {
                    IDApplication.addApplicationRequest?.religionDesc =
                        requireView().findViewById<IDAvenirHeavyEditText>(R.id.etReligionOther).text?.toString()
                }

                // The id is sent as a string, or null when no marital status was matched.
                IDApplication.addApplicationRequest?.maritalStatus = selectedMaritalStatus?.id?.toString()

                // With No selected, unifiedNumber is not written, so any value already in the
                // request stays.
                if (requireView().findViewById<RadioGroup>(R.id.radioGroupValidVisa).checkedRadioButtonId == R.id.btnValidVisaYes) {
                    val txt = requireView().findViewById<IDAvenirHeavyEditText>(R.id.etUnifiedNumber).text
                    if (!txt.isNullOrBlank()) {
                        IDApplication.addApplicationRequest?.unifiedNumber =
                            requireView().findViewById<IDAvenirHeavyEditText>(R.id.etUnifiedNumber)?.text?.toString()
                    }
                }
            }

            submit()
        } else {
            val errorMessage = getString(R.string.validation)
            showCommonErrorMessageDialog(errorMessage)
        }
    }

    /**
     * Before sending, this stamps the duration, the registration date and the user id. The send
     * itself depends on submitCount and isNetworkError.
     */
    private fun submit() {
        if (requireView().findViewById<AppCompatCheckBox>(R.id.termAndConditions1).isChecked.not()) {
            val errorIcon = ImageSpan(activityContext, R.drawable.ic_error_red_new)
            val text = getString(R.string.i_agree_to_adhere_to_the_application_instructions) + " "
            val span = SpannableString(text)
            span.setSpan(errorIcon, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<AppCompatCheckBox>(R.id.termAndConditions1).text = span
            val errorMessage = getString(R.string.validation)
            showCommonErrorMessageDialog(errorMessage)
        } else {
            // A stored start of 0 leaves the duration unset. Otherwise it is whole seconds since
            // the start: for example, 90,500 ms elapsed gives 90.
            if (IDPreference.getStartApplicationDuration(activityContext) != 0L) {
                addApplicationRequest?.applicationDuration =
                    (Date().time - IDPreference.getStartApplicationDuration(activityContext)) / 1000
            }

            // The pattern gives day-month-year, a literal T, then 24-hour time. The English locale
            // keeps the digits Latin whatever the device language.
            addApplicationRequest?.registrationDate =
                SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss", Locale("en")).format(Date())

            addApplicationRequest?.userId = IDPreference.getUserId(activityContext)

            // The first send raises the count to 2. After a network error, sends happen at counts
            // 2 and 3, so at most three requests go out. The fourth tap shows the failure dialog
            // instead. When the previous error was not a network error, a tap sends nothing.
            if (submitCount == 1) {
                addApplicationRequest?.let {
                    submitCount++
                    invokeIntent(IDApplicationIntent.AddApplication(it))
                }
            } else {
                // retry if network error
                if (isNetworkError) {
                    if (submitCount <= 3) {
                        addApplicationRequest?.let {
                            submitCount++
                            invokeIntent(IDApplicationIntent.AddApplication(it))
                        }
                    } else {
                        // After the retries run out, this dialog resets the same global state as
                        // on success and always returns home.
                        val dialog = IDCommonDialog(activityContext)
                        dialog.confirmClick {
                            IDPreference.setStartApplicationDuration(activityContext, 0)
                            dialog.dismissDialog()
                            IDApplication.completedStep.clear()
                            IDApplication.addApplicationRequest = null
                            IDApplication.isFpSkipped = false
                            IDApplication.isPcrSkip = false
                            val intent = Intent(activityContext, IDHomeActivity::class.java)
                            startActivity(intent)
                            activityContext.finishAffinity()
                        }
                        dialog.setTitleValue(getString(R.string.error_))
                        dialog.setMessage(getString(R.string.application_error_msg))
                        dialog.setIcon(R.drawable.error_icon)

                        dialog.create()?.apply {
                            setSize(
                                activityContext
                            )
                            setCancelable(false)
                            show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the country bottom sheet when it asks to close.
     */
    override fun onClose() {
        collapsePanel()
    }
}
