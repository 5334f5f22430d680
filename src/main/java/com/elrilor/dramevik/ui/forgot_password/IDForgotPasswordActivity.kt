/*
 * Runs the forgot-password screen, where the user enters an email and a valid address is sent as
 * an OTP generation request. Typing in the email field toggles an indicator on its label and
 * restyles the submit button through validateAllData. Submitting stores generateOtpRequest and
 * passes it to invokeIntent. processState then receives Loading, Error or GenerateOtp states. On
 * GenerateOtp, gotoOtpPage reads the stored request again and forwards it to IDEnterOtpActivity
 * with the response's OTP data.
 */
package com.elrilor.dramevik.ui.forgot_password

import android.content.Intent
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.forgot_password.mvi.IDForgotPasswordController
import com.elrilor.dramevik.ui.forgot_password.mvi.IDForgotPasswordIntent
import com.elrilor.dramevik.ui.forgot_password.mvi.IDForgotPasswordState
import com.elrilor.dramevik.ui.otp.IDEnterOtpActivity
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.textChangeObserver
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDAvenirHeavyEditText
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import com.elrilor.dramevik.views.IDRobotoRegularTextView

class IDForgotPasswordActivity : IDBaseViewModelActivity<IDForgotPasswordIntent, IDForgotPasswordState, IDForgotPasswordController>(IDForgotPasswordController::class.java) {
    /**
     * True while the submit button shows its enabled background. validateAllData flips it only
     * when the field changes between empty and non-empty, so the bounce runs once per change.
     * Typing "a" into an empty field bounces and sets it true, typing "ab" does nothing, and
     * clearing the field bounces and sets it false.
     */
    private var isSignInAnimated = false
    override fun getLayoutId(): Int {
        return R.layout.activity_forgot_password
    }

    override fun initViews() {
        setHeaderName(getString(R.string.forgot_password_))
        setListeners()
    }

    override fun onViewModelReady() {}
    override fun processState(state: IDForgotPasswordState) {
        if (state is IDForgotPasswordState.Loading) {
            requestDidStart()
        } else if (state is IDForgotPasswordState.Error) {
            requestDidFinish()

            // A missing error message becomes an empty string, so the error dialog is still shown.
            val message = state.errorData?.message
                    ?: ""
            showCommonErrorMessageDialog(message)
        } else if (state is IDForgotPasswordState.GenerateOtp) {
            requestDidFinish()
            gotoOtpPage(state.generateOtpResponse)
        }
    }

    /**
     * Set in validateAndSubmit before the intent is invoked and read back in gotoOtpPage, so the
     * OTP screen receives the request that produced the response. A later submit replaces it.
     */
    private var generateOtpRequest: IDGenerateOtpRequest? = null
    private fun gotoOtpPage(generateOtpResponse: IDGenerateOtpResponse) {
        // A null response object skips every branch, so no dialog appears and no navigation
        // happens.
        if (generateOtpResponse.response != null) {
            val response = generateOtpResponse.response
            val status = response!!.status
            if (status != null && status == IDAPIConstants.RESPONSE_SUCCESS) {
                // The stored code is cleared first so that a code from an earlier request does not
                // remain when this response carries none.
                IDPreference.setOTPCode(activityContext, null)
                if (null != generateOtpResponse.otp) {
                    IDPreference.setOTPCode(activityContext, generateOtpResponse.otp)
                }
                val intent = Intent(activityContext, IDEnterOtpActivity::class.java)
                intent.putExtra("GENERATE_OTP_REQUEST", generateOtpRequest)
                // OTP_VALIDITY is added only when a duration is present, converted to Long.
                // Without a duration the extra is absent.
                if (null != generateOtpResponse.validityDuration) {
                    intent.putExtra("OTP_VALIDITY", generateOtpResponse.validityDuration!!.toLong())
                }
                startActivity(intent)
            } else if (status != null && status == IDAPIConstants.RESPONSE_FAILURE) {
                // A failure status with a null description shows no dialog. The fallback branch
                // below handles any other or null status and shows the description, or an empty
                // message.
                response.responseDescription?.let { showCommonErrorMessageDialog(it) }
            } else
                showCommonErrorMessageDialog(response.responseDescription ?: "")
        }
    }

    private fun setListeners() {
        // Empty text shows the label's end drawable and non-empty text hides it. validateAllData
        // then updates the submit button after every change.
        findViewById<IDAvenirHeavyEditText>(R.id.userEmail).textChangeObserver {
            if (it.isEmpty())
                findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail).showDrawableEnd()
            else
                findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail).hideDrawableEnd()

            validateAllData()
        }

    }

    @OnClick(R.id.submit)
    fun submit() {
        validateAndSubmit()
    }

    @OnClick(R.id.back)
    fun back() {
        onBackPressed()
    }

    private fun validateAndSubmit() {
        var detailsAreOk = false
        // An empty email leaves detailsAreOk false and falls through to the generic validation
        // dialog below. A malformed email returns early after showing its own dialog.
        if (IDUtils.getValueFromView(findViewById<IDAvenirHeavyEditText>(R.id.userEmail)).isNullOrEmpty()) {
            findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail).showDrawableEnd()
        } else if (!IDUtils.emailValidator(IDUtils.getValueFromView(findViewById<IDAvenirHeavyEditText>(R.id.userEmail)))) {
            showCommonErrorMessageDialog(getString(R.string.validation_enter_valid_email))
            findViewById<IDAvenirHeavyTextView>(R.id.tvUserEmail).hideDrawableEnd()
            return
        } else {
            detailsAreOk = true
        }

        if (detailsAreOk) {
            // Kept in the field rather than a local because gotoOtpPage forwards this same request
            // when the response arrives.
            generateOtpRequest = IDGenerateOtpRequest()
            generateOtpRequest!!.email = IDUtils.getValueFromView(findViewById<IDAvenirHeavyEditText>(R.id.userEmail))
            generateOtpRequest!!.isEmailRegistered = 1
            generateOtpRequest!!.preferredLanguage = IDPreference.getLanguageCode(activityContext)
            invokeIntent(IDForgotPasswordIntent.GenerateOtp(generateOtpRequest!!))
        } else
            showCommonErrorMessageDialog(getString(R.string.validation))

    }

    private fun validateAllData() {
        // An empty field gets the normal background, with a bounce only if the enabled look was
        // showing.
        if (IDUtils.getValueFromView(findViewById<IDAvenirHeavyEditText>(R.id.userEmail)).isNullOrEmpty()) {
            findViewById<IDRobotoRegularTextView>(R.id.submit).background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
            if (isSignInAnimated) {
                findViewById<IDRobotoRegularTextView>(R.id.submit).animateBounce(
                        1.0f,
                        1.05f,
                        500
                ).start()
                isSignInAnimated = false
            }
        } else {
            findViewById<IDRobotoRegularTextView>(R.id.submit).background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)
            if (!isSignInAnimated) {
                findViewById<IDRobotoRegularTextView>(R.id.submit).animateBounce(
                        1.0f,
                        1.05f,
                        500
                ).start()
                isSignInAnimated = true
            }
        }
    }
}
