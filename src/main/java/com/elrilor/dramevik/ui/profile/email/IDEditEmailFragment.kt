/*
 * Lets the user replace their stored email address. The screen shows the current address and
 * enables the continue button once a new one is typed. On submit it checks the new address and
 * asks the profile controller to generate an OTP for it. Results arrive through processState: a
 * successful GenerateOtp result stores the returned code, builds the update request and passes
 * both requests to the OTP entry screen, then closes this activity. The OTP request is kept in a
 * field between submit and result, so the result must follow a submit from this same fragment
 * instance.
 */
package com.elrilor.dramevik.ui.profile.email

import android.content.Intent
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDUpdateEmailRequest
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.ui.otp.IDEnterOtpActivity
import com.elrilor.dramevik.ui.profile.mvi.IDProfileController
import com.elrilor.dramevik.ui.profile.mvi.IDProfileIntent
import com.elrilor.dramevik.ui.profile.mvi.IDProfileState
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.textChangeObserver
import kotlinx.android.synthetic.main.fragment_edit_email.*

class IDEditEmailFragment : IDBaseViewModelFragment<IDProfileIntent, IDProfileState, IDProfileController>(
    IDProfileController::class.java) {

    // Set only in validateAndSubmit and forwarded unchanged to the OTP screen, so it is still null
    // if a GenerateOtp state arrives before any submit here.
    private var generateOtpRequest: IDGenerateOtpRequest? = null
    private var updateEmailRequest: IDUpdateEmailRequest? = null
    // True while the continue button shows its enabled look, so the bounce plays once per switch
    // between enabled and disabled rather than on every keystroke.
    private var isContinueAnimated = false

    override fun getLayoutId() = R.layout.fragment_edit_email
    override fun onViewModelReady() {
    }

    override fun initViews() {
        setListeners()
    }

    private fun setListeners() {
        IDUtils.setValueToView(userEmail, IDPreference.getEmail(activityContext))

        // Runs on every edit: an empty field shows the end drawable on the label as a
        // missing-value hint, and the button look is worked out again.
        userNewEmail.textChangeObserver {
            if(it.isEmpty())
                tvNewEmail.showDrawableEnd()
            else
                tvNewEmail.hideDrawableEnd()
            validateAllData()
        }
    }

    @OnClick(R.id.buttonContinue)
    fun save(){
        validateAndSubmit()
    }

    override fun processState(state: IDProfileState) {
        when (state){
            is IDProfileState.Loading -> {
                requestDidStart()
            }
            is IDProfileState.Error -> {
                requestDidFinish()
                // Falls back to an empty message when the error has no data or its message is
                // null.
                var message = ""
                state.errorData?.let {
                    message = it.message ?: ""
                }
                showCommonErrorMessageDialog(message)
            }
            is IDProfileState.GenerateOtp -> {
                requestDidFinish()
                gotoOtpPage(state.generateOtpResponse)
            }
        }
    }

    private fun gotoOtpPage(generateOtpResponse: IDGenerateOtpResponse){
        generateOtpResponse.let {
            when(it.response?.status){

                IDAPIConstants.RESPONSE_SUCCESS -> {
                    // Clears any code stored earlier, so a response without an otp leaves no stale
                    // value behind.
                    IDPreference.setOTPCode(activityContext, null)
                    it.otp?.let {
                        IDPreference.setOTPCode(activityContext, it)
                    }
                    updateEmailRequest = IDUpdateEmailRequest()
                    // The old address comes from preferences rather than the displayed field,
                    // while the new one is read from the text field.
                    updateEmailRequest?.email = IDPreference.getEmail(activityContext)
                    updateEmailRequest?.new_email = IDUtils.getValueFromView(userNewEmail)
                    val intent = Intent(activityContext, IDEnterOtpActivity::class.java)
                    intent.putExtra("GENERATE_OTP_REQUEST", generateOtpRequest)
                    intent.putExtra("UPDATE_EMAIL_REQUEST", updateEmailRequest)
                    intent.putExtra("IS_FROM_EDIT_EMAIL", true)
                    it.validityDuration?.let {
                        intent.putExtra("OTP_VALIDITY", it)
                    }
                    startActivity(intent)
                    // Finishing the host activity takes this screen off the back stack, and the
                    // OTP screen carries on the flow.
                    activityContext.finish()
                }

                IDAPIConstants.RESPONSE_FAILURE ->{
                    it.response?.responseDescription?.let {
                        showCommonErrorMessageDialog(it)
                    }
                }
                else -> {}
            }
        }
    }


    private fun validateAndSubmit() {

        // 1 while the new email passes validation, 0 when it is missing
        var isUploadError = 1
        if(IDUtils.getValueFromView(userNewEmail).isNullOrEmpty()) {
            isUploadError = 0
            tvNewEmail.showDrawableEnd()
        }else{
            if(!IDUtils.emailValidator(IDUtils.getValueFromView(userNewEmail))){
                var message = getString(R.string.validation_enter_valid_email)
                showCommonErrorMessageDialog(message)
                tvNewEmail.hideDrawableEnd()
                return
            }else{
                val oldEmail = "${IDUtils.getValueFromView(userEmail)}"
                if(oldEmail.equals(IDUtils.getValueFromView(userNewEmail), ignoreCase = true)){
                    val message = getString(R.string.emails_matched)
                    showCommonErrorMessageDialog(message)
                    tvNewEmail.hideDrawableEnd()
                    return
                }
            }
        }

        if(isUploadError == 1) {
            generateOtpRequest = IDGenerateOtpRequest()
            generateOtpRequest?.email = IDUtils.getValueFromView(userNewEmail)
            generateOtpRequest?.isEmailRegistered = 0
            generateOtpRequest?.preferredLanguage =
                IDPreference.getLanguageCode(activityContext)
            // The !! cannot fail here, because the field was assigned just above in the same call.
            invokeIntent(IDProfileIntent.GenerateOtp(generateOtpRequest!!))
        }else{
            val message = getString(R.string.validation)
            showCommonErrorMessageDialog(message)
        }

    }

    private fun validateAllData(){
        // The button is enabled only when both views are non-empty. The current address comes from
        // preferences, so if none is stored the button keeps its normal look whatever is typed.
        if(!IDUtils.getValueFromView(userEmail).isNullOrEmpty() && !IDUtils.getValueFromView(userNewEmail).isNullOrEmpty()) {
            buttonContinue.background =  IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)
            if(!isContinueAnimated) {
                buttonContinue.animateBounce(1.0f, 1.05f, 500).start()
                isContinueAnimated = true
            }
        }else{
            buttonContinue.background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
            if(isContinueAnimated){
                // The same bounce plays on the switch back to disabled, and resetting the flag
                // lets the next enable animate again.
                buttonContinue.animateBounce(1.0f, 1.05f, 500).start()
                isContinueAnimated = false
            }
        }
    }


}
