/*
 * Collects a home number, a required friend or sponsor number and a quarantine undertaking
 * checkbox for one step of a paged application, then stores them on the shared application
 * request. Setup reads a country list stored as JSON, attaches a country-picker bottom sheet and
 * prefills both dialling codes. Tapping either code layout opens the picker, and the chosen code
 * is written back to that field. Field and checkbox listeners keep icons, error markers and the
 * continue button's look up to date. The continue click runs validateAndSubmit, which either shows
 * a dialog or stores an UndertakenForm, records step 3 and asks the host
 * IDApplicationPagerActivity, which several methods cast activityContext to, to move on.
 */
package com.elrilor.dramevik.ui.application

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.response.home.UndertakenForm
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import kotlinx.android.synthetic.main.fragment_under_taking_form.*

class IDUnderTakingFormFragment : IDBaseViewModelFragment<IDApplicationIntent, IDApplicationState, IDApplicationController>(
    IDApplicationController::class.java
), IDCountryFragment.BottomSheetClose {
    // Assigned only in configureBackdrop, which runs only when a country list was parsed; every
    // use checks isInitialized, so without a list the sheet is never touched.
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>
    // Null when the layout holds no IDCountryFragment under fragmentCountry, in which case every
    // picker call below is skipped by the safe calls.
    private var fragmentCountry: IDCountryFragment?=null
    private var countryListValuesWithNone: ArrayList<IDNationalitiesData?> = ArrayList()
    // Last country picked from either code field; it is handed back to the picker as the current
    // selection, so a choice made for the home code is preselected when the friend code is opened.
    private var selectedCountry: IDNationalitiesData?=null
    // Stays null when the stored JSON is missing or parses to null, and then tapping a code layout
    // does nothing.
    private var countryListValues : List<IDNationalitiesData>?=null
    // True while the continue button shows its enabled style, so validateAllData bounces the
    // button only when the style actually flips, not on every keystroke.
    private var isContinueAnimated : Boolean=false
    override fun getLayoutId() = R.layout.fragment_under_taking_form

    override fun onViewModelReady() {
    }

    override fun initViews() {

        setBasicData()
        setPhoneCode()
        underTakingCheck?.setOnCheckedChangeListener { _, isChecked ->
            var text = getString(R.string.undertaking_to_implement_and_adhere_to_the_quarantine_procedure)+" "
            if (isChecked) {
                underTakingCheck?.text = text
            } else {
                // Error icon replaces the trailing space of the label
                val imageSpan =
                    ImageSpan(activityContext, R.drawable.ic_error_red_new)
                val wordToSpan: Spannable =
                    SpannableString(text)
                wordToSpan.setSpan(
                    imageSpan,
                    text.length -1,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                underTakingCheck?.text =  wordToSpan
            }
            // The continue button's style depends only on this checkbox and the friend number.
            validateAllData()
        }


        // Strip a leading zero from the number once the field loses focus
        homeNumber?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Example: "0501234" becomes "501234" and a lone "0" is cleared; only one zero is
                // removed per focus loss, so "00123" becomes "0123".
                if ((IDUtils.getValueFromView(v) ?: "").startsWith("0")) {
                    if (IDUtils.getValueFromView(v) == "0")
                        homeNumber.text?.clear()
                    else {

                        homeNumber.setText(homeNumber.text?.let { it.subSequence(1, it.length).toString() })
                    }
                }
            }
        }
        // Same leading-zero rule as the home number field.
        friendNumber?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if ((IDUtils.getValueFromView(v) ?: "").startsWith("0")) {
                    if (IDUtils.getValueFromView(v) == "0")
                        friendNumber.text?.clear()
                    else {
                        friendNumber.setText(friendNumber.text?.let { it.subSequence(1, it.length).toString() })
                    }
                }
            }
        }
        // The home number is optional, so this watcher only swaps the icon and does not restyle
        // the continue button.
        homeNumber?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int

            ) {

                if (s == null || s.isEmpty()) {
                    homeNumberIcon?.setImageResource(R.drawable.mobile_number_icon_inactive)
                } else
                    homeNumberIcon?.setImageResource(R.drawable.mobile_number_icon_active)

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

            }


        })

        // The friend number is required: when it is empty the label shows its error marker, when
        // it has text the marker is hidden, and every change restyles the continue button.
        friendNumber?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int

            ) {

                if (s == null || s.isEmpty()) {
                    friendNumberIcon.setImageResource(R.drawable.mobile_number_icon_inactive)
                    tvFriendNum?.showDrawableEnd()
                } else {
                    friendNumberIcon?.setImageResource(R.drawable.mobile_number_icon_active)
                    tvFriendNum?.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

            }


        })
    }

    private fun setBasicData() {
        // The TypeToken keeps the List element type so Gson builds IDNationalitiesData objects
        // instead of generic maps.
        val type = object : TypeToken<List<IDNationalitiesData>?>() {}.type
        val basicData = IDPreference.getCountryList(
            activityContext
        )
        val countries: List<IDNationalitiesData>? =
            Gson().fromJson(basicData, type)
        // When parsing yields null, both lists stay empty and the bottom sheet is never
        // configured.
        countries?.let {
            countryListValues=it
            countryListValuesWithNone.addAll(it)
            configureBackdrop()
        }
    }

    // Prefill both dialling codes from the passport nationality, falling back to the stored phone code
    private fun setPhoneCode() {
        (activityContext as IDApplicationPagerActivity).passportNationality?.let { passportNationality ->
            val type = object : TypeToken<List<IDNationalitiesData>?>() {}.type
            val basicData = IDPreference.getCountryList(
                activityContext
            )
            val countries: List<IDNationalitiesData>? =
                Gson().fromJson(basicData, type)
            // Looks up the first country whose code equals the nationality taken from the host
            // activity.
            val countryData=countries?.firstOrNull {
                it.code == passportNationality
            }
            countryData?.let {
                // Example: a stored code "44" is shown as "+44", while "+44" is shown unchanged.
                if (countryData.phoneCountryCode?.contains("+") == true){
                    IDUtils.setValueToView(homeCode, countryData.phoneCountryCode)
                    IDUtils.setValueToView(friendNumberCode, countryData.phoneCountryCode)
                }
                else{
                    IDUtils.setValueToView(homeCode, "+"+countryData.phoneCountryCode)
                    IDUtils.setValueToView(friendNumberCode, "+"+countryData.phoneCountryCode)
                }
            }?: run {
                // Reached when the country list is missing or no country has the nationality's
                // code.
                IDUtils.setValueToView(homeCode, IDPreference.getPhoneCode(activityContext  as Context))
                IDUtils.setValueToView(friendNumberCode, IDPreference.getPhoneCode(activityContext))
            }

        }?: run {
            // Reached when the host activity has no passport nationality.
            IDUtils.setValueToView(homeCode, IDPreference.getPhoneCode(activityContext  as Context))
            IDUtils.setValueToView(friendNumberCode, IDPreference.getPhoneCode(activityContext))
        }

    }
    private fun configureBackdrop() {

        fragmentCountry = childFragmentManager.findFragmentById(R.id.fragmentCountry) as IDCountryFragment?
        fragmentCountry?.setBottomSheetCloseListener(this)
        fragmentCountry?.let {
            // The sheet starts hidden and only opens when a code layout is tapped.
            mBottomSheetBehavior = BottomSheetBehavior.from(it.view!!)
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

    }


    // An expanded sheet is hidden; in any other state, or when no sheet was set up, the host
    // activity is finished, so the picker is closed before the screen itself.
    fun collapsePanel() {
        if ( this::mBottomSheetBehavior.isInitialized && mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            if ( this::mBottomSheetBehavior.isInitialized)
                mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            activityContext.finish()
        }
    }

    // Only changes the button's look; the continue click is handled by validateAndSubmit whatever
    // style is shown. The enabled style needs a non-empty friend number and a checked box.
    private fun validateAllData() {
        if (IDUtils.getValueFromView(friendNumber).isNullOrEmpty() || !underTakingCheck.isChecked){
            continueBtn.background=IDUtils.getDrawable(activityContext,R.drawable.button_selector_normal_small)
            continueBtn.setTextColor(IDUtils.getColor(activityContext,R.color.black_transparent))
            // Example: friend number typed and box checked makes the button enabled, bounces it
            // and sets the flag; unchecking the box later restores the normal style, bounces it
            // once and clears the flag.
            if(isContinueAnimated){
                continueBtn.animateBounce(1F, 1.05F, 500).start()
                isContinueAnimated=!isContinueAnimated
            }
        }
        else{
            continueBtn.background=IDUtils.getDrawable(activityContext,R.drawable.button_selector_enabled_brown_small)
            continueBtn.setTextColor(IDUtils.getColor(activityContext,R.color.white))
            if(!isContinueAnimated){
                continueBtn.animateBounce(1F, 1.05F, 500).start()
                isContinueAnimated=!isContinueAnimated
            }
        }
    }

    private fun validateAndSubmit() {
        var isValidated = true
        // The home number is checked only when filled in, and an invalid one stops submission with
        // its own dialog.
        if(!IDUtils.getValueFromView(homeNumber).isNullOrEmpty()){
            if(!IDUtils.phoneValidator(IDUtils.getValueFromView(homeNumber))){
                showCommonErrorMessageDialog(getString(R.string.enter_valid_home_number))
                homeNumber.requestFocus()
                return
            }
        }
        // An empty friend number does not return early, so the undertaking check below still runs
        // and both problems are marked before the single generic dialog.
        if(IDUtils.getValueFromView(friendNumber).isNullOrEmpty()) {
            isValidated = false
            tvFriendNum.showDrawableEnd()
            friendNumber.requestFocus()
        }else if(!IDUtils.phoneValidator(IDUtils.getValueFromView(friendNumber))){
            showCommonErrorMessageDialog(getString(R.string.enter_valid_frnd_number))
            friendNumber.requestFocus()
            tvFriendNum.hideDrawableEnd()
            return
        }
        if(!underTakingCheck.isChecked) {
            underTakingCheck.requestFocus()
            // Builds the same error label as the checkbox listener's unchecked branch, with the
            // icon covering the appended space.
            val imageSpan =
                ImageSpan(activityContext, R.drawable.ic_error_red_new)
            val text = getString(R.string.undertaking_to_implement_and_adhere_to_the_quarantine_procedure)+" "
            val wordToSpan: Spannable =
                SpannableString(text)
            wordToSpan.setSpan(
                imageSpan,
                text.length -1,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            underTakingCheck?.text =  wordToSpan

            isValidated = false
        }
        if (isValidated) {
            // The data is stored before the step is marked complete and before the pager advances.
            storeData()
            IDApplication.completedStep.add(3)
            (activityContext as IDApplicationPagerActivity).goNext()
        } else
            showCommonErrorMessageDialog(getString(R.string.validation))
    }

    private fun storeData() {
        // A fresh form is built on each submit and replaces any earlier one on the request.
        val undertakenForm = UndertakenForm()

        // Home code and number are set only for a non-empty home number, so an empty one leaves
        // both fields of the form unset.
        if(IDUtils.getValueFromView(homeNumber)!=null)
            if(IDUtils.getValueFromView(homeNumber)!!.isNotEmpty()){
                undertakenForm.homeNumberCountryCode = IDUtils.getValueFromView(homeCode)
                undertakenForm.homeNumber = IDUtils.getValueFromView(homeNumber)
            }

        undertakenForm.sponsorOrFriendPhoneNumberCountryCode = IDUtils.getValueFromView(friendNumberCode)
        undertakenForm.sponsorOrFriendPhoneNumber = IDUtils.getValueFromView(friendNumber)
        // When there is no application request, the safe call stores nothing.
        IDApplication.addApplicationRequest?.undertakenForm = undertakenForm
    }

    override fun processState(state: IDApplicationState) {

    }

    @OnClick(R.id.continueBtn)
    fun goToNext() {
        validateAndSubmit()
    }
    // Both code layouts share this handler; the tapped view's id decides which field gets the
    // chosen code.
    @OnClick(R.id.homeCodeLayout,R.id.friendNumberCodeLayout)
    fun mobileCodeLayout(view : View) {
        // The sheet is expanded first and the list is handed over after, both only when the sheet
        // and list exist.
        if (this::mBottomSheetBehavior.isInitialized)
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        countryListValues?.let{
            fragmentCountry?.clearSearch()
            fragmentCountry?.setCountryList(it, true, null,
                this,
                getString(R.string.country_code_), selectedCountry,
                {
                 // Runs when a country is picked; the selection is remembered even when it has no
                 // phone code, in which case no field changes.
                 selectedCountry = it
                    selectedCountry?.let{
                        it.phoneCountryCode?.let{code->
                            // The tapped layout decides which code field receives the selection
                            if(view.id==R.id.homeCodeLayout){
                                if(code.contains("+"))
                                IDUtils.setValueToView(homeCode, code)
                                else{
                                    IDUtils.setValueToView(homeCode, "+"+code)}
                            }else{
                                if(code.contains("+"))
                                    IDUtils.setValueToView(friendNumberCode, code)
                                else
                                    IDUtils.setValueToView(friendNumberCode, "+"+code)
                            }
                        }


                    }
                })
        }

    }



    // The picker's close request goes through collapsePanel, so a close while the sheet is already
    // hidden finishes the activity.
    override fun onClose() {
        collapsePanel()
    }
}
