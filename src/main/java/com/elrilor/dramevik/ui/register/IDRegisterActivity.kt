/*
 * Drives the sign-up screen: it collects name, email, one or two mobile numbers, password and
 * nationality, and asks for a one-time code before handing everything to the code-entry screen.
 * Once the view model is ready it asks the controller for the country list. A successful list
 * feeds both the nationality picker and the dialling-code picker, and also sets up the bottom
 * sheet those pickers share. Text watchers keep the sign-up button's look in step with the
 * required fields. A tap on it runs full validation, which stores the values in preferences and
 * sends a code request. The controller's GenerateOtp state then builds the register request from
 * the fields as they stand and starts the next screen.
 */
package com.elrilor.dramevik.ui.register

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.OnClick
import com.elrilor.dramevik.network.IDAPIConstants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elrilor.dramevik.R
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDUserRequestData
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.country.IDCountryFragment
import com.elrilor.dramevik.ui.otp.IDEnterOtpActivity
import com.elrilor.dramevik.ui.register.mvi.IDRegisterController
import com.elrilor.dramevik.ui.register.mvi.IDRegisterIntent
import com.elrilor.dramevik.ui.register.mvi.IDRegisterState
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.animateEnableDisable
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDAvenirHeavyEditText
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import kotlinx.android.synthetic.main.activity_register.*

class IDRegisterActivity : IDBaseViewModelActivity<IDRegisterIntent, IDRegisterState, IDRegisterController>(
    IDRegisterController::class.java,
), IDCountryFragment.BottomSheetClose {

    // Set only by the nationality picker callback. Its code goes into preferences and the register
    // request, and it is passed back to the picker as the current selection.
    private var nationalityData: IDNationalitiesData? = null
    // Filled from the country list response. While it is empty, nationality() returns without
    // opening the sheet.
    private var nationalityList: ArrayList<IDNationalitiesData> = arrayListOf()
    // Stays null until configureBackdrop runs after a successful country list. While null, the
    // expand calls do nothing and collapsePanel finishes the activity.
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    // These three flags record which side of the enable/disable toggle each animated view is on.
    // Each animation then runs once per transition and not on every keystroke.
    private var isPhoneAnimated: Boolean = false
    private var isSecPhoneAnimated: Boolean = false
    private var isRegisterAnimated: Boolean = false
    // Holds the same list as nationalityList. While it is null, tapping a dialling-code field only
    // tries to expand the sheet and no picker list is set.
    private var countryListValues: List<IDNationalitiesData>? = null
    // Both dialling-code pickers share this, so either picker opens with the last code chosen in
    // either field.
    private var selectedCountry: IDNationalitiesData? = null
    private var fragmentCountry: IDCountryFragment? = null
    private var registerRequest: IDRegisterRequest? = null
    // Built in validateAndSubmit before the code request is sent. gotoOtpPage later reads it when
    // it fills the intent, so the submit step must come first.
    private var generateOtpRequest: IDGenerateOtpRequest? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    // Every field listener is attached here, so each change to a field runs its watcher.
    override fun initViews() {
        setHeaderName(getString(R.string.sign_up_))
        setListeners()
        // Trims one leading zero when focus leaves, for example "0501" becomes "501" and "00501"
        // becomes "0501". The setText call fires the mobile text watcher again.
        userMobile.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                // strip a leading zero once the field loses focus
                if (IDUtils.getValueFromView(view).orEmpty().startsWith("0")) {
                    // A lone "0" would leave an empty substring, so the field is cleared instead.
                    if (IDUtils.getValueFromView(view) == "0") {
                        userMobile.text?.clear()
                    } else {
                        userMobile.setText(userMobile.text?.let { it.subSequence(1, it.length).toString() })
                    }
                }
            }
        }

        // Same single-zero trim for the secondary number. Its watcher only updates the icon and
        // does not revalidate.
        userSecMobile.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                // strip a leading zero once the field loses focus
                if (IDUtils.getValueFromView(view).orEmpty().startsWith("0")) {
                    if (IDUtils.getValueFromView(view) == "0") {
                        userSecMobile.text?.clear()
                    } else {
                        userSecMobile.setText(userSecMobile.text?.let { it.subSequence(1, it.length).toString() })
                    }
                }
            }
        }

    }

    // Requests the country list in the stored language, or "ENGLISH" when no language is stored.
    // The result arrives later as a GetCountryList state.
    override fun onViewModelReady() {
        val preferredLanguage = IDPreference.getLanguageCode(getActivityContext())

        if (preferredLanguage != null) {
            val request = IDGetCountryRequest().apply {
                this.countryListType = 1
                this.preferredLanguage = preferredLanguage

            }
            invokeIntent(IDRegisterIntent.CountryList(request))
        } else {
            val request = IDGetCountryRequest().apply {
                this.countryListType = 1
                this.preferredLanguage = "ENGLISH"

            }
            invokeIntent(IDRegisterIntent.CountryList(request))
        }
    }

    // Finds the picker fragment by its layout id and registers this activity for its close
    // callback. The sheet starts hidden. The non-null assertion on the fragment's view throws if
    // the fragment has no view yet.
    private fun configureBackdrop() {
        fragmentCountry = getActivityContext().supportFragmentManager.findFragmentById(R.id.fragmentCountry) as IDCountryFragment?
        fragmentCountry?.setBottomSheetCloseListener(this)
        fragmentCountry?.let { fragment ->
            mBottomSheetBehavior = BottomSheetBehavior.from(fragment.view!!).apply {
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    // Closes the sheet only when it is fully expanded. In any other case, including a missing
    // sheet, the whole activity finishes. onClose and the fragment's close callback route through
    // here.
    fun collapsePanel() {
        if (mBottomSheetBehavior != null && mBottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            getActivityContext().finish()
        }
    }

    private var isDialogVisible: Boolean? = false

    // Every state except Loading ends the progress indicator first, so each request's spinner is
    // closed by whichever result comes back.
    override fun processState(state: IDRegisterState) {

        when (state) {
            is IDRegisterState.Loading -> {
                requestDidStart()
            }
            is IDRegisterState.Error -> {
                requestDidFinish()
                // A missing error message still opens the dialog, with an empty string as its
                // text.
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDRegisterState.GetCountryList -> {
                requestDidFinish()
                // Any status other than success shows the response description, and shows nothing
                // when that description is null.
                if (state.countryListResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    getCountryList(state.countryListResponse)
                } else {
                    state.countryListResponse.response?.responseDescription?.let {
                        showCommonErrorMessageDialog(it)
                    }
                }
            }
            is IDRegisterState.GenerateOtp -> {
                requestDidFinish()
                gotoOtpPage(state.generateOtpResponse)
            }
        }
    }

    // When countries is null the service dialog appears and configureBackdrop is never called, so
    // both pickers stay inert for the rest of the screen's life.
    private fun getCountryList(countryListResponse: IDCountryListResponse) {
        if (countryListResponse.countries != null) {
            countryListValues = countryListResponse.countries
            nationalityList = countryListResponse.countries as ArrayList<IDNationalitiesData>
            configureBackdrop()
        } else {
            showServiceNotAvailableDialog()
        }
    }

    // The dialog cannot be cancelled, so only its confirm button dismisses it. The activity stays
    // open underneath.
    private fun showServiceNotAvailableDialog() {
        isDialogVisible = true
        val commonDialog = IDCommonDialog(getActivityContext())
        commonDialog.confirmClick {
            commonDialog.dismissDialog()
        }
        commonDialog.setTitleValue(getString(R.string.service_not_available_))
        commonDialog.setMessage(getString(R.string.service_not_available_description_))
        commonDialog.setIcon(R.drawable.service_not_available_logo)
        val dialog = commonDialog.create()

        dialog.setSize(getActivityContext())
        dialog.setCancelable(false)
        dialog.show()
    }


    // Handles only a non-null response. Statuses other than success and failure are ignored.
    private fun gotoOtpPage(generateOtpResponse: IDGenerateOtpResponse) {
        generateOtpResponse.response?.let {

            when (it.status) {
                IDAPIConstants.RESPONSE_SUCCESS -> {

                    // Clears any stored code first, so a response without an otp leaves no code
                    // from an earlier request behind.
                    IDPreference.setOTPCode(getActivityContext(), null)
                    generateOtpResponse.otp?.let { it1 -> IDPreference.setOTPCode(getActivityContext(), it1) }

                    // Field values are read when the response arrives, not when the button was
                    // pressed. Edits made while the request was in flight therefore end up in the
                    // register request.
                    registerRequest = IDRegisterRequest().apply {
                        this.fullName = IDUtils.getValueFromView(userName)
                    }
                    registerRequest?.apply {
                        this.contactNumberCountryCode = IDUtils.getValueFromView(mobileCode)
                    }

                    registerRequest?.apply {
                        this.contactNumber = IDUtils.getValueFromView(userMobile)
                    }

                    // The secondary number and its code are added whenever the view helper returns
                    // non-null for the secondary field.
                    IDUtils.getValueFromView(userSecMobile)?.let {
                        registerRequest?.apply {
                            this.secondContactNumber = it
                        }
                        registerRequest?.apply {
                            this.secondContactNumberCountryCode = IDUtils.getValueFromView(secMobileCode)
                        }
                    }

                    // Nationality is set only if the user actually picked one from the sheet.
                    nationalityData?.let { registerRequest?.apply { this.nationality = it.code } }
                    registerRequest?.apply {
                        this.user =
                            IDUserRequestData(
                                IDUtils.getValueFromView(userEmail),
                                IDUtils.getValueFromView(userPassword),
                                IDPreference.getLanguageCode(getActivityContext())
                            )
                    }

                    // The code-entry screen receives both requests and a flag marking a
                    // registration flow. A validity duration is added only when the response
                    // carries one.
                    val intent: Intent = Intent(getActivityContext(), IDEnterOtpActivity::class.java).apply {
                        this.putExtra("GENERATE_OTP_REQUEST", generateOtpRequest)
                        this.putExtra("REGISTER_REQUEST", registerRequest)
                        this.putExtra("IS_FROM_REGISTER", true)
                        generateOtpResponse.validityDuration?.let { otpValidity -> this.putExtra("OTP_VALIDITY", otpValidity) }
                    }
                    startActivity(intent)

                }
                IDAPIConstants.RESPONSE_FAILURE -> {
                    it.responseDescription?.let { responseDescription ->
                        showCommonErrorMessageDialog(responseDescription)
                    }
                }
                else -> {}
            }
        }
    }

    // The email, name and password watchers share one pattern: an empty field shows the end
    // drawable as a missing marker, and every change re-runs validateAllData.
    private fun setListeners() {
        userEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text == null || text.isEmpty()) {
                    tvEmail.showDrawableEnd()
                } else {
                    tvEmail.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        userName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text == null || text.isEmpty()) {
                    tvFullname.showDrawableEnd()
                } else {
                    tvFullname.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Whitespace-only input counts as empty here. The inactive icon is restored only when the
        // animated flag was set, so it is not reset on every empty keystroke.
        userMobile.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (!text.isNullOrEmpty() && text.trim().isNotEmpty()) {
                    mobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_active)

                    if (!isPhoneAnimated) {
                        mobileNumberIcon.animateEnableDisable().start()
                        isPhoneAnimated = true
                    }

                    tvMobileNumber.hideDrawableEnd()

                } else {
                    if (isPhoneAnimated) {
                        mobileNumberIcon.animateEnableDisable().start()
                        isPhoneAnimated = false
                        mobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_inactive)
                    }
                    tvMobileNumber.showDrawableEnd()
                }

                validateAllData()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The secondary number is optional, so its watcher only switches the icon and never
        // touches the sign-up button state.
        userSecMobile.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (!text.isNullOrEmpty() && text.trim().isNotEmpty()) {
                    secMobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_active)

                    if (!isSecPhoneAnimated) {
                        secMobileNumberIcon.animateEnableDisable().start()
                        isSecPhoneAnimated = true
                    }
                } else {
                    if (isSecPhoneAnimated) {
                        secMobileNumberIcon.animateEnableDisable().start()
                        isSecPhoneAnimated = false
                        secMobileNumberIcon.setImageResource(R.drawable.mobile_number_icon_inactive)
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        userPassword.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text == null || text.isEmpty()) {
                    tvPassword.showDrawableEnd()
                } else {
                    tvPassword.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    // Switches the sign-up button to its enabled background only when name, email, mobile,
    // password and nationality are all non-empty. It checks presence only, and format checks wait
    // for validateAndSubmit. The bounce runs once on entering and once on leaving the complete
    // state.
    private fun validateAllData() {
        if (IDUtils.getValueFromView(userName).isNullOrEmpty().not()) {
            if (IDUtils.getValueFromView(userEmail).isNullOrEmpty().not()) {
                if (IDUtils.getValueFromView(userMobile).isNullOrEmpty().not()) {
                    if (IDUtils.getValueFromView(userPassword).isNullOrEmpty().not()) {
                        if (IDUtils.getValueFromView(nationalityValue).isNullOrEmpty().not()) {
                            signUp.background = IDUtils.getDrawable(getActivityContext(), R.drawable.button_selector_enabled_brown_small)
                            if (!isRegisterAnimated) {
                                signUp.animateBounce(1F, 1.05F, 500).start()
                                isRegisterAnimated = true
                            }
                            return
                        }
                    }
                }
            }
        }

        signUp.background = IDUtils.getDrawable(getActivityContext(), R.drawable.button_selector_normal_small)
        if (isRegisterAnimated) {
            signUp.animateBounce(1F, 1.05F, 500).start()
            isRegisterAnimated = false
        }

    }


    // Both dialling-code areas share this handler, and view.id decides which code view the picked
    // country fills.
    @OnClick(R.id.mobileCodeLayout, R.id.secMobileCodeLayout)
    fun mobileCodeLayout(view: View) {
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        countryListValues?.let { countries ->
            fragmentCountry?.setCountryList(
                countries, true, this, null, getString(R.string.country_code_), selectedCountry
            ) {
                selectedCountry = it
                selectedCountry?.phoneCountryCode?.let { text ->
                    when (view.id) {
                        R.id.mobileCodeLayout -> {
                            // A code without a plus sign gets one added, for example "971" becomes
                            // "+971".
                            if (text.contains("+")) {
                                IDUtils.setValueToView(mobileCode, text)
                            } else {
                                IDUtils.setValueToView(mobileCode, "+$text")
                            }
                        }
                        else -> {
                            if (text.contains("+")) {
                                IDUtils.setValueToView(secMobileCode, text)
                            } else {
                                IDUtils.setValueToView(secMobileCode, "+$text")
                            }
                        }
                    }
                }
            }
        }
    }

    // Missing fields only mark their labels and clear isValid, and a single generic dialog follows
    // at the end. A format failure in email, mobile, secondary number or password returns at once
    // with its own message. For example, an empty name together with a badly formed email marks
    // the name label, then shows only the email dialog.
    private fun validateAndSubmit() {
        var isValid = true
        if (IDUtils.getValueFromView(nationalityValue).isNullOrEmpty()) {
            tvNationality.showDrawableEnd()
            isValid = false
        }
        if (IDUtils.getValueFromView(userName).isNullOrEmpty()) {
            tvFullname.showDrawableEnd()
            isValid = false
        }
        if (IDUtils.getValueFromView(userEmail).isNullOrEmpty()) {
            tvEmail.showDrawableEnd()
            isValid = false
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(IDUtils.getValueFromView(userEmail).toString()).matches().not()) {
                tvEmail.hideDrawableEnd()
                showCommonErrorMessageDialog(getString(R.string.validation_enter_valid_email))
                return
            }
        }

        if (IDUtils.getValueFromView(userMobile).isNullOrEmpty()) {
            tvMobileNumber.showDrawableEnd()
            isValid = false
        } else {
            if (IDUtils.phoneValidator(IDUtils.getValueFromView(userMobile)).not()) {
                tvMobileNumber.hideDrawableEnd()
                showCommonErrorMessageDialog(getString(R.string.enter_valid_ph_num))
                return
            }
        }
        // The secondary number is format-checked whenever the view helper returns non-null for it,
        // so the check runs whether or not the field looks empty.
        if (IDUtils.getValueFromView(userSecMobile) != null) {
            if (IDUtils.phoneValidator(IDUtils.getValueFromView(userSecMobile)).not()) {
                tvSecMobileNumber.hideDrawableEnd()
                showCommonErrorMessageDialog(getString(R.string.enter_valid_ph_num))
                return
            }
        }

        if (IDUtils.getValueFromView(userPassword).isNullOrEmpty()) {
            tvPassword.showDrawableEnd()
            isValid = false
        } else {
            if (IDUtils.passwordValidator(userPassword.text.toString()).not()) {
                tvPassword.hideDrawableEnd()
                showCommonErrorMessageDialog(getString(R.string.password_validation_msg))
                return
            }
        }

        // Stores the entered values in preferences before the request is sent, then dispatches the
        // code request. The controller answers with a GenerateOtp state, which is handled in
        // gotoOtpPage.
        if (isValid) {
            IDPreference.setEmail(getActivityContext(), IDUtils.getValueFromView(userEmail))
            IDPreference.setName(getActivityContext(), IDUtils.getValueFromView(userName))
            IDPreference.setNationalityCode(getActivityContext(), nationalityData?.code)
            IDPreference.setPhoneCode(getActivityContext(), IDUtils.getValueFromView(mobileCode))
            IDPreference.setPhoneNumber(getActivityContext(), IDUtils.getValueFromView(userMobile))
            IDPreference.setSecPhoneNumber(getActivityContext(), IDUtils.getValueFromView(userSecMobile))
            IDPreference.setSecPhoneCode(getActivityContext(), IDUtils.getValueFromView(secMobileCode))

            generateOtpRequest = IDGenerateOtpRequest().apply {
                this.email = IDUtils.getValueFromView(userEmail)
            }
            // Sends 0 for isEmailRegistered on this sign-up path.
            generateOtpRequest?.isEmailRegistered = 0
            generateOtpRequest?.preferredLanguage = IDPreference.getLanguageCode(getActivityContext())
            val request = generateOtpRequest!!
            invokeIntent(IDRegisterIntent.GenerateOtp(request))
        } else {
            showCommonErrorMessageDialog(getString(R.string.validation))
        }
    }

    // Does nothing until the country list has loaded and filled nationalityList.
    @OnClick(R.id.nationalityValue)
    fun nationality() {
        if (nationalityList.isEmpty()) {
            return
        }
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        fragmentCountry?.setNationalityList(nationalityList, this, null, getString(R.string.select_nationality), nationalityData) {
            nationalityValue.isSelected = false
            nationalityData = it
            // Choosing a nationality also overwrites the main dialling code, even one picked by
            // hand earlier. It does not update selectedCountry.
            nationalityData?.let { _nationality ->
                IDUtils.setValueToView(nationalityValue, _nationality.name)
                IDPreference.setNationalityCode(getActivityContext(), _nationality.code)
                tvNationality.hideDrawableEnd()
                _nationality.phoneCountryCode?.let {
                    if (it.contains("+")) {
                        // The code is prefixed with the Unicode left-to-right mark so the plus
                        // sign stays on the left in right-to-left layouts. That mark remains part
                        // of the view's value, which later goes into preferences and the register
                        // request.
                        IDUtils.setValueToView(mobileCode, "\u200E$it")
                    } else {
                        IDUtils.setValueToView(mobileCode, "\u200E+$it")
                    }
                }

            }
        }
    }

    // The picker fragment calls this when it wants to close, and it then follows the same
    // expand-or-finish rule as collapsePanel.
    override fun onClose() {
        collapsePanel()
    }

    @OnClick(R.id.signUp)
    fun signUp() {
        validateAndSubmit()
    }

    @OnClick(R.id.header_back)
    fun back() {
        onBackPressed()
    }


    // Returns one of three results. It returns false when the field is empty and marks the label.
    // It returns null when the field is filled but the condition holds, after showing msg if one
    // is given. It returns true when the field is filled and the condition is false.
    private fun checkIfValid(editText: EditText, textview: TextView, msg: String?, condition: Boolean): Boolean? {
        if (IDUtils.getValueFromView(editText).isNullOrEmpty()) {
            textview.showDrawableEnd()
        } else {
            if (condition) {
                textview.hideDrawableEnd()
                msg?.let {
                    showCommonErrorMessageDialog(it)
                }
                return null
            }
            return true
        }
        return false
    }
}
