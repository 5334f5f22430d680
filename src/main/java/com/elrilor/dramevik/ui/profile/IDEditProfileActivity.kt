/*
 * Shows and edits the signed-in user's profile: name, two phone numbers with country codes,
 * nationality, email, app language and a biometric-login switch. initData fills the fields from
 * IDPreference, and once the view model is ready a country list is requested. That list feeds the
 * nationality picker and sets up the bottom sheet in IDCountryFragment, which serves both the
 * nationality picker and the phone-code picker. Saving runs in two steps through the MVI
 * controller: an UpdateLanguage intent, whose resulting state sends an UpdateProfile intent. A
 * successful profile response writes the form back to IDPreference and moves to the home screen,
 * while text watchers keep the field icons and the save button's look in step with what is typed.
 */
package com.elrilor.dramevik.ui.profile

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.CompoundButton.OnCheckedChangeListener
import butterknife.OnClick
import com.elrilor.dramevik.network.IDAPIConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elrilor.dramevik.BuildConfig
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.country_selection.IDSelectCountryAdapter
import com.elrilor.dramevik.adapter.language.IDSelectLanguageAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDUserRequestData
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.common.IDContainerActivity
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.profile.mvi.IDProfileController
import com.elrilor.dramevik.ui.profile.mvi.IDProfileIntent
import com.elrilor.dramevik.ui.profile.mvi.IDProfileState
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.animateEnableDisable
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.IDUtils.getValueFromView
import com.elrilor.dramevik.utils.IDUtils.setValueToView
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.setVerticalLayoutManager
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import kotlinx.android.synthetic.main.fragment_edit_profile.*

class IDEditProfileActivity : IDBaseViewModelActivity<IDProfileIntent, IDProfileState, IDProfileController>(
    IDProfileController::class.java), IDCountryFragment.BottomSheetClose {

    // Built fresh in callUpdateProfile on each save and handed to the UpdateProfile intent.
    private var registerRequest: IDRegisterRequest? = null
    // nationalityData is the pick from the nationality sheet. selectedCountry is the pick from the
    // phone-code sheet.
    private var nationalityData: IDNationalitiesData? = null
    private var selectedCountry: IDNationalitiesData? = null
    // Only ever cleared in this class, when a row of countryList is tapped.
    private var isListVisible = false
    // Holds the last UpdateLanguage request, so setData can store that same language once the
    // server reports success.
    private var baseRequest: IDBaseRequest? = null
    private var languageUpdated: Boolean = false
    private var isDialogVisible: Boolean? = false
    // Initial selected position handed to IDSelectCountryAdapter; it is -1 and this class never
    // changes it.
    private var selectedCountryPos = -1
    // These three flags record whether an icon or the save button is in its active look, so each
    // animation plays once per change between empty and filled, not on every keystroke.
    private var isPhoneAnimated = false
    private var isSecPhoneAnimated = false
    private var isProfileButtonAnimated = false
    // fragmentCountry and mBottomSheetBehavior are set in configureBackdrop after the country list
    // arrives; until then they are null and taps on the pickers do nothing.
    private var fragmentCountry: IDCountryFragment? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    // Tracks whether languageList is showing, so the language button can toggle it.
    private var isLanguageListVisible: Boolean = false
    private var languageListAdapter: IDSelectLanguageAdapter? = null
    private var countryListAdapter: IDSelectCountryAdapter? = null
    // Language picked in languageList, seeded from preferences; it is sent to the server only when
    // the profile is saved.
    private var selectedLanguage: String? = null
    // Countries from the last successful country-list response; empty until then, which is what
    // nationality() checks before opening the sheet.
    private var nationalityList:ArrayList<IDNationalitiesData> = ArrayList()
    // Saved to preferences on each save attempt that passes the phone checks; it is read from
    // preferences only when the device supports biometric login, otherwise it stays false.
    private var isBioLoginEnabledForUser: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_profile
    }

    // initData runs before any listener is attached, so the stored values it writes into the
    // fields do not fire the watchers below; the icons and the save button keep their starting
    // look until the user edits.
    override fun initViews() {
        initData()
        // Strip a leading zero from the number once the field loses focus
        userMobile.setOnFocusChangeListener(OnFocusChangeListener { view, hasFocus ->
            if(!hasFocus){
                if((getValueFromView(view) ?: "").startsWith("0")){
                    // A lone "0" empties the field; otherwise only the first character is dropped,
                    // so "0501" becomes "501" and "00" becomes "0".
                    if(getValueFromView(view) == "0"){
                        userMobile.text?.clear()
                    }else{
                        userMobile.setText(userMobile.text?.let { it.subSequence(1, it.length).toString() })
                    }
                }
            }
        })
        // Same leading-zero rule for the second number.
        userSecMobile.setOnFocusChangeListener(OnFocusChangeListener { view, hasFocus ->
            if(!hasFocus){
                if((getValueFromView(view) ?: "").startsWith("0")){
                    if(getValueFromView(view) == "0"){
                        userSecMobile.text?.clear()
                    }else{
                        userSecMobile.setText(userSecMobile.text?.let { it.subSequence(1, it.length).toString() })
                    }
                }
            }
        })
        userMobile.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only the main number drives tvMobileNumber's end drawable and validateAllData; the
            // second number never affects the save button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s != null && s.trim().isNotEmpty()){
                    mobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_active)
                    if(!isPhoneAnimated){
                        mobileNumberIcon.animateEnableDisable().start()
                        isPhoneAnimated = true
                    }
                    tvMobileNumber.hideDrawableEnd()
                }else{
                    // The inactive image is set only when leaving the active look, so clearing a
                    // field that was never active leaves its icon unchanged.
                    if(isPhoneAnimated){
                        mobileNumberIcon.animateEnableDisable().start()
                        isPhoneAnimated = false
                        mobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_inactive)
                    }
                    tvMobileNumber.showDrawableEnd()
                }

                validateAllData()
            }

        })
        userSecMobile.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Same icon toggling as the main number, without the label drawable or the save-button
            // check.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s != null && s.trim().isNotEmpty()){
                    secMobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_active)
                    if(!isSecPhoneAnimated){
                        secMobileNumberIcon.animateEnableDisable().start()
                        isSecPhoneAnimated = true
                    }
                }else{
                    if(isSecPhoneAnimated){
                        secMobileNumberIcon.animateEnableDisable().start()
                        isSecPhoneAnimated = false
                        secMobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_inactive)
                    }
                }
            }

        })

        userName.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // An empty name shows the drawable at the end of tvFullName, and any change rechecks
            // the save button's look.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.isNullOrEmpty()){
                    tvFullName.showDrawableEnd()
                }else{
                    tvFullName.hideDrawableEnd()
                }
                validateAllData()
            }

        })

        countryList.setVerticalLayoutManager()
        // This adapter drives countryList, an inline list separate from the bottom-sheet
        // nationality picker.
        countryListAdapter = IDSelectCountryAdapter(activityContext, selectedCountryPos)
        this.countryList.adapter = countryListAdapter
        countryListAdapter!!.setClickListener(object : IDSelectCountryAdapter.OnItemClickListener {
            // Only the displayed nationality name changes here; setProfileData later resolves the
            // code by matching this name against nationalityList.
            override fun onItemClick(nationalityData: IDNationalitiesData, position: Int) {
                setValueToView(nationality, nationalityData.name)
                isListVisible = false

                countryList.gone()
            }

        })

        // Set before the listener is attached, so the initial value is not treated as a user
        // toggle.
        switchBioLogin.isChecked = isBioLoginEnabledForUser
        switchBioLogin.setOnCheckedChangeListener(OnCheckedChangeListener { buttonView, isChecked ->
            if(IDApplication.bioLoginEnabledInDevice){
                isBioLoginEnabledForUser = isChecked
            }else{
                showCommonErrorMessageDialog(getString(R.string.enable_biologin_in_device))
                switchBioLogin.isChecked = false
            }
        })
    }

    // Reads each stored profile value into its view and sets up the two-entry language list. A
    // field whose stored value is null keeps whatever the layout gives it.
    private fun initData() {
        selectedLanguage = IDPreference.getLanguageCode(activityContext)
        languageList.setVerticalLayoutManager()
        languageListAdapter = IDSelectLanguageAdapter(activityContext)
        this.languageList.adapter = languageListAdapter

        // The click handler below treats exactly "ENGLISH" as English and any other tapped value
        // as Arabic.
        val languageDataList = ArrayList<String>()
        languageDataList.add(0, getString(R.string.english_))
        languageDataList.add(1, getString(R.string.arabic))
        languageListAdapter!!.setLanguageData(languageDataList)
        languageListAdapter!!.setClickListener(object : IDSelectLanguageAdapter.OnItemClickListener {

            override fun onItemClick(languageValue: String, position: Int) {
                languageList.gone()
                isLanguageListVisible = false
                if (languageValue == "ENGLISH") {
                    selectedLanguage = "ENGLISH"
                    setValueToView(btnLanguage, getString(R.string.english_))
                } else {
                    selectedLanguage = "ARABIC"
                    setValueToView(btnLanguage, getString(R.string.arabic))
                }
            }

        })
        setValueToView(header_name, getString(R.string.edit_profile_))
        // For versionName "1.2" the label reads "Live1.2" on the live flavor and "v1.2" on any
        // other flavor.
        if (BuildConfig.FLAVOR == "live") {
                setValueToView(version, "Live" + activityContext.packageManager.getPackageInfo(activityContext.packageName, 0).versionName)
        } else {
            setValueToView(version, "v" + activityContext.packageManager.getPackageInfo(activityContext.packageName, 0).versionName)
        }
        val fullName = IDPreference.getName(activityContext)
        if (fullName != null) {
            setValueToView(userName, fullName)
        }

        val phoneCode = IDPreference.getPhoneCode(activityContext)
        if (phoneCode != null) {
            // Codes are shown with a plus sign: "44" becomes "+44", while "+44" is kept as it is.
            // The second code and codes picked from the sheets follow the same rule.
            if(phoneCode.contains("+"))
            setValueToView(mobileCode, phoneCode)
            else
                setValueToView(mobileCode, "+"+phoneCode)
        }

        val phoneNumber = IDPreference.getPhoneNumber(activityContext)
        if (phoneNumber != null) {
            setValueToView(userMobile, phoneNumber)
        }

        val secPhoneCode = IDPreference.getSecPhoneCode(activityContext)
        if (secPhoneCode != null) {
            if(secPhoneCode.contains("+")){
                setValueToView(secMobileCode, secPhoneCode)
            }else {
                setValueToView(secMobileCode, "+"+secPhoneCode)
            }
        }

        val secPhoneNumber = IDPreference.getSecPhoneNumber(activityContext)
        if (secPhoneNumber != null) {
            setValueToView(userSecMobile, secPhoneNumber)
        }

        val email = IDPreference.getEmail(activityContext)
        if (email != null) {
            setValueToView(userEmail, email)
        }

        // Any stored code other than "ENGLISH" shows the Arabic label.
        val language = IDPreference.getLanguageCode(activityContext)
        if (language != null) {
            if(language == "ENGLISH"){
                setValueToView(btnLanguage, getString(R.string.english_))
            }else{
                setValueToView(btnLanguage, getString(R.string.arabic))
            }
        }

        if(IDApplication.bioLoginEnabledInDevice) isBioLoginEnabledForUser = IDPreference.getBioLoginStatus(activityContext)
    }

    // Requests the country list once the view model can take intents, using the stored language,
    // or "ENGLISH" when none is stored; the answer comes back as a GetCountryList state.
    override fun onViewModelReady() {
        val preferredLanguage = IDPreference.getLanguageCode(activityContext)
        when {
            preferredLanguage != null -> {
                val getCountryRequest = IDGetCountryRequest()
                getCountryRequest.countryListType = 1
                getCountryRequest.preferredLanguage = preferredLanguage
                invokeIntent(IDProfileIntent.CountryList(getCountryRequest))
            }
            else -> {
                val getCountryRequest = IDGetCountryRequest()
                getCountryRequest.countryListType = 1
                getCountryRequest.preferredLanguage = "ENGLISH"
                invokeIntent(IDProfileIntent.CountryList(getCountryRequest))
            }
        }

    }

    // Finds the IDCountryFragment in the layout, registers this activity for its close callback
    // and starts its bottom sheet hidden. If the fragment is not found, mBottomSheetBehavior stays
    // null.
    private fun configureBackdrop() {
        fragmentCountry = supportFragmentManager.findFragmentById(R.id.fragmentCountry) as IDCountryFragment?
        fragmentCountry?.setBottomSheetCloseListener(this@IDEditProfileActivity)
        fragmentCountry?.let {
            mBottomSheetBehavior = BottomSheetBehavior.from(fragmentCountry!!.requireView())
            mBottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    // Hides the sheet when it is expanded. In any other state, or when there is no sheet, it
    // finishes the activity, so a close event while the sheet is not open ends the screen.
    fun collapsePanel() {
        if (mBottomSheetBehavior != null) {
            if (mBottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
               activityContext.finish()
            }
        } else {
           activityContext.finish()
        }
    }

    @OnClick(R.id.header_back)
    fun onBackClick(){
        onBackPressed()
    }

    // Routes controller states to the UI. Loading starts the progress display and the other states
    // end it, except UpdateLanguage, which is followed at once by the profile update whose state
    // ends it.
    override fun processState(state: IDProfileState) {
        when (state) {
            is IDProfileState.Loading -> requestDidStart()
            is IDProfileState.Error -> {
                requestDidFinish()
                // A missing error message shows the dialog with empty text.
                showCommonErrorMessageDialog(state.errorData?.message?:"")
            }
             is IDProfileState.GetCountryList -> {
                requestDidFinish()
                if(state.countryListResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS){
                    countryListData(state.countryListResponse)
                }else{
                    state.countryListResponse.response?.responseDescription?.let { showCommonErrorMessageDialog(it) }
                }
            }
            is IDProfileState.UpdateProfile -> {
                requestDidFinish()
                profileUpdated(state.baseResponse)
            }

            is IDProfileState.UpdateLanguage -> {
                // setData must run before callUpdateProfile, because callUpdateProfile reads the
                // language code from preferences that setData has just stored.
                setData(state.baseResponse)
                callUpdateProfile()
            }
        }
    }

    // Builds the update request from the current field values. Nationality uses the code picked in
    // this session, or else the stored code.
    private fun callUpdateProfile() {
        registerRequest = IDRegisterRequest()
        registerRequest?.userId = IDPreference.getUserId(activityContext)
        registerRequest?.fullName = getValueFromView(userName)
        val nationalityCode = if(nationalityData?.code != null) nationalityData?.code else IDPreference.getNationalityCode(activityContext)
        registerRequest?.nationality = nationalityCode
        registerRequest?.contactNumberCountryCode = getValueFromView(mobileCode)
        registerRequest?.contactNumber = getValueFromView(userMobile)
        // The second number and its code are added only when the field gives a non-null value.
        val secondPh = getValueFromView(userSecMobile)
        if(secondPh != null ){
            registerRequest?.secondContactNumber = getValueFromView(userSecMobile)
            registerRequest?.secondContactNumberCountryCode = getValueFromView(secMobileCode)
        }
        val email = getValueFromView(userEmail)
        val preferredLanguage = IDPreference.getLanguageCode(activityContext)
        // The language comes from preferences. setData updates them only after a successful
        // language update; otherwise the previously stored language is sent.
        registerRequest?.user = IDUserRequestData(email,null, preferredLanguage)
        invokeIntent(IDProfileIntent.UpdateProfile(registerRequest!!))
    }

    // Stores the requested language only when the response status is success; a request with a
    // null language falls back to "ENGLISH".
    private fun setData(baseResponse: IDBaseResponse?) {
        if (baseResponse?.response != null && baseResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
            if (baseRequest?.preferredLanguage != null) {
                setLanguage(baseRequest!!.preferredLanguage!!)
            }else setLanguage("ENGLISH")
        }
    }

    private fun setLanguage(valueString: String) {
        // LANGUAGE_CHANGED is static state in IDConstants, visible outside this activity;
        // languageUpdated is this activity's own record.
        IDPreference.saveLanguageCode(activityContext, valueString)
        IDConstants.LANGUAGE_CHANGED = true
        languageUpdated = true
    }

    // Keeps the countries for both pickers, shows the stored nationality by matching its code, and
    // only then prepares the bottom sheet. A null country list shows the service dialog instead,
    // and the sheet is never set up.
    private fun countryListData(response: IDCountryListResponse) {
        response.countries?.let {
            nationalityList = it as ArrayList<IDNationalitiesData>
            countryListValues = it
            val nationalityCode = IDPreference.getNationalityCode(activityContext)
            nationalityCode?.let { code ->
                if (it.isNotEmpty()) {
                    // foundCountry is null when no country has the stored code, and that null is
                    // passed on to the view.
                    val foundCountry = it.find { it.code.equals(code) }
                    setValueToView(nationality,foundCountry?.name)
                }
            }
            configureBackdrop()
        } ?:run {
            showServiceNotAvailableDialog()
        }
    }

    // The dialog is not cancelable, so it closes only through its confirm button.
    private fun showServiceNotAvailableDialog() {
        isDialogVisible = true
        val commonDialog = IDCommonDialog(activityContext)
        commonDialog.confirmClick {
            commonDialog.dismissDialog()
        }
        commonDialog.setTitleValue(getString(R.string.service_not_available_))
        commonDialog.setMessage(getString(R.string.service_not_available_description_))
        commonDialog.setIcon(R.drawable.service_not_available_logo)
        val dialog = commonDialog.create()
        dialog.setSize(activityContext)
        dialog.setCancelable(false)
        dialog.show()
    }

    // Acts only on a response that has a body. Success saves the form to preferences and shows a
    // dialog whose confirm button opens the home screen; failure shows the server description. Any
    // other status does nothing.
    private fun profileUpdated(baseResponse: IDBaseResponse?) {
        if (baseResponse?.response != null) {
            when (baseResponse.response?.status) {
                IDAPIConstants.RESPONSE_SUCCESS -> {
                    // Both the saving and the dialog need a responseDescription; without one, a
                    // successful update leaves preferences and the screen unchanged.
                    baseResponse.response?.responseDescription?.let {
                        baseResponse.response?.let { setProfileData() }

                        val commonDialog = IDCommonDialog(activityContext)
                        commonDialog.confirmClick {
                            commonDialog.dismissDialog()
                            startActivity(Intent(activityContext, IDHomeActivity::class.java))
                            // finishAffinity finishes this activity and those below it with the
                            // same affinity, leaving the home screen that was just started.
                            this.finishAffinity()
                        }
                        // The dialog follows the stored language: Arabic text with the title
                        // right-aligned and its icon on the right, or else English text with both
                        // on the left.
                        if (IDPreference.getLanguageCode(activityContext) == "ARABIC") {
                            commonDialog.setTitleValue("نجاح")
                            commonDialog.setConfirmButtonText("موافق")
                            commonDialog.dialogView.findViewById<IDAvenirHeavyTextView>(R.id.title).gravity =
                                Gravity.RIGHT
                            commonDialog.dialogView.findViewById<IDAvenirHeavyTextView>(R.id.title)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.dialog_info_icon, 0)
                        } else {
                            commonDialog.dialogView.findViewById<IDAvenirHeavyTextView>(R.id.title).gravity =
                                Gravity.LEFT
                            commonDialog.dialogView.findViewById<IDAvenirHeavyTextView>(R.id.title)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.dialog_info_icon,
                                    0, 0, 0)
                            commonDialog.setTitleValue("Success")
                            commonDialog.setConfirmButtonText("OK")
                        }
                        commonDialog.setMessage(it)
                        commonDialog.setIcon(R.drawable.ic_success)
                        val dialog = commonDialog.create()
                        dialog.setSize(activityContext)
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }
                IDAPIConstants.RESPONSE_FAILURE -> baseResponse.response?.responseDescription?.let {
                    showCommonErrorMessageDialog(it)
                }
            }
        }
    }

    // Writes the submitted form back to preferences, so initData and later reads see the new
    // values.
    private fun setProfileData() {
        IDPreference.setName(activityContext, getValueFromView(userName))
        IDPreference.setPhoneCode(activityContext,getValueFromView(mobileCode))
        IDPreference.setPhoneNumber(activityContext,getValueFromView(userMobile))
        IDPreference.setSecPhoneNumber(activityContext,getValueFromView(userSecMobile))
        IDPreference.setSecPhoneCode(activityContext,getValueFromView(secMobileCode))
        IDPreference.setEmail(activityContext,getValueFromView(userEmail))
        if(nationalityList.isNotEmpty()){
            // The code is found by matching the displayed name; if no name matches, a null code is
            // stored.
            val nationalityItem:IDNationalitiesData? = nationalityList.find { it.name == getValueFromView(nationality)  }
            IDPreference.setNationalityCode(activityContext, nationalityItem?.code)
        }

    }

    // One handler serves both code fields, and the tapped view's id decides which code view
    // receives the picked phone code. selectedCountry is shared between the two fields and is
    // passed back to the sheet each time it opens.
    @OnClick(R.id.mobileCodeLayout,R.id.secMobileCodeLayout)
    fun mobileCodeLayout(view: View){
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        if(countryListValues != null){
            fragmentCountry?.setCountryList(countryListValues!!, true, this, null,
                getString(R.string.country_code_),selectedCountry) {
                selectedCountry = it
                selectedCountry?.phoneCountryCode?.let{ code->
                    if(view.id == R.id.mobileCodeLayout){
                        if(code.contains("+")){
                            setValueToView(mobileCode, code)
                        }else {
                            setValueToView(mobileCode, "+$code")
                        }
                    }else{
                        if(code.contains("+")){
                            setValueToView(secMobileCode, code)
                        }else {
                            setValueToView(secMobileCode, "+$code")
                        }
                    }
                }

            }
        }
    }

    @OnClick(R.id.resetPassword)
    fun resetPassword(){
        val intent = Intent(activityContext, IDContainerActivity::class.java)
        // The extras tell IDContainerActivity which screen to show. The same keys are used by editEmail() below.
        intent.putExtra("FRAGMENT_NAME", getString(R.string.new_password))
        intent.putExtra("FRAGMENT_ID", IDConstants.FRAGMENT_ID_CHANGE_PASSWORD)
        this.startActivity(intent)
    }

    @OnClick(R.id.editEmail)
    fun editEmail(){
        val intent = Intent(activityContext, IDContainerActivity::class.java)
        intent.putExtra("FRAGMENT_NAME", getString(R.string.edit_email_))
        intent.putExtra("FRAGMENT_ID", IDConstants.FRAGMENT_ID_EDIT_EMAIL)
        this.startActivity(intent)
    }

    @OnClick(R.id.nationality)
    fun nationality(){
        if(nationalityList.isEmpty()) return
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        fragmentCountry?.setNationalityList(nationalityList, this, null,
            getString(R.string.select_nationality),nationalityData) {
            nationalityData = it
            nationalityData?.let{ data->
                setValueToView(nationality,data.name)
                IDPreference.setNationalityCode(activityContext, data.code)
                if(getValueFromView(userMobile).isNullOrEmpty()){
                    data.phoneCountryCode?.let { code -> if(code.contains("+")) {
                        setValueToView(mobileCode, code)
                        IDPreference.setPhoneCode(activityContext,code)
                    } else {
                        setValueToView(mobileCode, "+$code")
                        IDPreference.setPhoneCode(activityContext,"+$code")
                    } }
                }
            }

        }
    }

    @OnClick(R.id.btnLanguage)
    fun language() {
        // Toggles the inline language list; a pick from the list also hides it, through the click
        // handler set in initData.
        if (!isLanguageListVisible) {
            isLanguageListVisible = true
            languageList.visible()
        } else {
            isLanguageListVisible = false
            languageList.gone()
        }
    }

    // Only a successful language-selection result that carries data refreshes the button. The
    // label is taken from stored preferences, not from the returned intent.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            if (IDConstants.REQUEST_CODE_LANGUAGE_SELECTION == requestCode) {
                if (data != null) {
                    val preferredLanguage = IDPreference.getLanguageCode(activityContext)
                    if (preferredLanguage != null) {
                        when(preferredLanguage){
                            "ENGLISH" -> {
                                setValueToView(btnLanguage, getString(R.string.english_))
                            }
                            else -> {
                                setValueToView(btnLanguage, getString(R.string.arabic))
                            }
                        }
                        languageUpdated = true
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    @OnClick(R.id.saveProfile)
    fun saveProfile(){
        validateAndSubmit()
    }

    // Checks the name, the main number and, when present, the second number. An invalid phone
    // number shows its own dialog and returns at once. An empty name or an empty main number
    // leaves isValid false and falls through to the general validation dialog.
    private fun validateAndSubmit() {
        var isValid = false
        if (getValueFromView(userName).isNullOrEmpty()) {
            userName.requestFocus()
            isValid = false
            tvFullName.showDrawableEnd()
        } else {
            // This is the only place isValid becomes true; the mobile checks below can only clear
            // it, so an empty name is never overridden.
            isValid = true
        }

        if (getValueFromView(userMobile).isNullOrEmpty()) {
            userMobile.requestFocus()
            isValid = false
            tvMobileNumber.showDrawableEnd()
        }else if(!IDUtils.phoneValidator(getValueFromView(userMobile))){
            showCommonErrorMessageDialog(getString(R.string.enter_valid_ph_num))
            userMobile.requestFocus()
            isValid = false
            tvMobileNumber.hideDrawableEnd()
            return
        }

        if(getValueFromView(userSecMobile) != null){
            if(!IDUtils.phoneValidator(getValueFromView(userSecMobile))){
                showCommonErrorMessageDialog(getString(R.string.enter_valid_ph_num))
                userSecMobile.requestFocus()
                isValid = false
                tvSecMobileNumber.hideDrawableEnd()
                return
            }
        }


        // The biometric choice is saved on every pass that gets past the phone checks, whether the
        // form is valid or not.
        IDPreference.setBioLoginStatus(activityContext,isBioLoginEnabledForUser)

        // A valid form starts the save chain with the language update; the profile update follows
        // from processState.
        if (isValid) {
            baseRequest = IDBaseRequest()
            baseRequest?.email = IDPreference.getEmail(activityContext)
            baseRequest?.preferredLanguage = selectedLanguage
            invokeIntent(IDProfileIntent.UpdateLanguage(baseRequest!!))
        } else {
            showCommonErrorMessageDialog(getString(R.string.validation))
        }
    }

    // Called from the name and main-number watchers. The button takes its enabled look only when
    // both fields have text, and the bounce plays once on each switch between the two looks.
    private fun validateAllData(){
        when{
            getValueFromView(userName).isNullOrEmpty() ||
            getValueFromView(userMobile).isNullOrEmpty() -> {
                saveProfile.background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
                if (isProfileButtonAnimated) {
                    saveProfile.animateBounce(1f, 1.05f, 500).start()
                    isProfileButtonAnimated = false
                }
            }
            else -> {
                saveProfile.background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)
                if (!isProfileButtonAnimated) {
                    saveProfile.animateBounce(1f, 1.05f, 500).start()
                    isProfileButtonAnimated = true
                }
            }
        }
    }


    // Reloads the email on each resume, so a value stored while another screen was in front
    // appears here on return.
    override fun onResume() {
        super.onResume()
        val email = IDPreference.getEmail(activityContext)
        if (email != null) {
            setValueToView(userEmail, email)
        }
    }

    // Same countries as nationalityList, held as the list passed to the phone-code picker; null
    // until the first successful response.
    private var countryListValues: List<IDNationalitiesData>? = null

    // Close callback from IDCountryFragment, registered in configureBackdrop.
    override fun onClose() {
        collapsePanel()
    }
}
