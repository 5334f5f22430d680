/*
 * Checks a typed one-time code against the code saved in preferences, then does one of three
 * things based on intent flags: registers the user, updates their email, or opens the
 * password-reset screen. getIntentData seeds the request objects, flags and validity window before
 * the timer starts. Network work goes through invokeIntent on the controller, and results come
 * back through processState, which sends each response to a handler that saves user data and shows
 * a dialog. A resend swaps in a new stored code and restarts the validity timer.
 */
package com.elrilor.dramevik.ui.otp

import android.content.Intent
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.IDUserRequestData
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDUpdateEmailRequest
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.network.response.user.IDRegisterResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.forgot_password.IDConfirmNewPasswordActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.register.mvi.IDRegisterController
import com.elrilor.dramevik.ui.register.mvi.IDRegisterIntent
import com.elrilor.dramevik.ui.register.mvi.IDRegisterState
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.animateEnableDisable
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.startActivityFinishAll
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.OtpView
import kotlinx.android.synthetic.main.activity_otp.*
import java.util.Date

class IDEnterOtpActivity : IDBaseViewModelActivity<IDRegisterIntent, IDRegisterState, IDRegisterController>(IDRegisterController::class.java) {
    /**
     * Records whether the continue button is showing its enabled look, so the toggle animation
     * runs once per change and not on every completion callback.
     */
    private var isButtonAnimated: Boolean = false
    private var generateOtpRequest: IDGenerateOtpRequest? = null
    /**
     * Millisecond time at which the current code's validity window began. It is reset whenever a
     * new code is generated.
     */
    private var startTimeStamp: Long = 0
    /**
     * Length of the validity window in seconds. It stays 0 when neither the intent nor the
     * response supplies it, and then any later check counts as expired.
     */
    private var otpValidity: Long = 0
    private var registerRequestValue: IDRegisterRequest? = null
    private var updateEmailRequestValue: IDUpdateEmailRequest? = null
    private var isDialogVisible: Boolean? = false
    private var isFromEditEmail: Boolean = false
    internal var isFromRegister: Boolean = false

    @OnClick(R.id.back)
    fun back() {
        onBackPressed()
    }

    override fun initViews() {
        getIntentData()

        // The OtpView calls onComplete once all digits are filled and onRemoved when a digit is
        // cleared. Only the background and the animation change here; continueClick still checks
        // the length itself.
        otp_view.setOtpReadComplete(object : OtpView.OTPReadComplete {
            override fun onComplete() {
                buttonContinue.background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)
                if (!isButtonAnimated) {
                    buttonContinue.animateEnableDisable().start()
                    isButtonAnimated = true
                }
            }

            override fun onRemoved() {
                buttonContinue.background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
                if (isButtonAnimated) {
                    buttonContinue.animateEnableDisable().start()
                    isButtonAnimated = false
                }
            }
        })

        startTimeStamp = Date().time
    }


    @OnClick(R.id.resendOtp)
    fun resendOtp() {
        // Does nothing when the screen was opened without a GENERATE_OTP_REQUEST extra.
        generateOtpRequest?.let { invokeIntent(IDRegisterIntent.GenerateOtp(it)) }
    }

    @OnClick(R.id.onHintClick)
    fun onHintClick() {
        otp_view.visible()
        hintView.gone()
    }

    /**
     * Loading starts the progress indicator. Every other state stops it before its result is
     * handled.
     */
    override fun processState(state: IDRegisterState) {
        when (state) {
            is IDRegisterState.GenerateOtp -> {
                requestDidFinish()
                setData(state.generateOtpResponse)
            }
            is IDRegisterState.Register -> {
                requestDidFinish()
                setRegisterData(state.registerResponse)
            }
            is IDRegisterState.UpdateProfile -> {
                requestDidFinish()
                updateEmail(state.baseResponse)
            }
            is IDRegisterState.Error -> {
                requestDidFinish()
                // A missing errorData gives a dialog with an empty message.
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDRegisterState.Loading -> {
                requestDidStart()
            }
        }
    }

    /**
     * On success the stored code is cleared, so the same code cannot pass otpValidated again. On
     * failure, a response with no description shows no dialog.
     */
    private fun updateEmail(baseResponse: IDBaseResponse) {
        when (baseResponse.response?.status) {
            IDAPIConstants.RESPONSE_SUCCESS -> {
                showNewEmailAddedDialog()
                IDPreference.setEmail(activityContext, updateEmailRequestValue?.new_email)
                IDPreference.setOTPCode(activityContext, null)
            }
            else -> {
                baseResponse.response?.responseDescription?.let { showCommonErrorMessageDialog(it) }
            }
        }
    }

    private fun setRegisterData(registerResponse: IDRegisterResponse) {
        when (registerResponse.response?.status) {
            IDAPIConstants.RESPONSE_SUCCESS -> {
                // The user id comes from the response. Every other field comes from the request
                // passed in the intent, and if that request is absent each setter receives null.
                registerResponse.userId?.let { IDPreference.setUserId(activityContext, it.toString()) }
                registerRequestValue.let {
                    IDPreference.setName(activityContext, it?.fullName)
                    it?.user?.let { user -> IDPreference.setEmail(activityContext, user.email) }
                    IDPreference.setPhoneCode(activityContext, it?.contactNumberCountryCode)
                    IDPreference.setPhoneNumber(activityContext, it?.contactNumber)
                    IDPreference.setNationalityCode(activityContext, it?.nationality)
                    IDPreference.setSecPhoneNumber(activityContext, it?.secondContactNumber)
                    IDPreference.setSecPhoneCode(activityContext, it?.secondContactNumberCountryCode)
                    IDPreference.setOTPCode(activityContext, null)
                }

                showNewEmailAddedDialog()
            }
            // Statuses other than success and failure are ignored and show nothing.
            IDAPIConstants.RESPONSE_FAILURE -> {
                registerResponse.response?.responseDescription?.let { showCommonErrorMessageDialog(it) }
            }
        }
    }

    private fun setData(generateOtpResponse: IDGenerateOtpResponse) {
        when (generateOtpResponse.response?.status) {
            IDAPIConstants.RESPONSE_SUCCESS -> {
                // The server's code is stored locally, and otpValidated compares the typed digits
                // against it. When the response has no code, the previous one stays in place.
                generateOtpResponse.otp?.let { IDPreference.setOTPCode(activityContext, it) }
                // A missing duration becomes 0, which makes the new code expire straight away.
                otpValidity = generateOtpResponse.validityDuration ?: 0
                startTimeStamp = Date().time
                showCommonSuccessMessageDialog(generateOtpResponse.response?.responseDescription.orEmpty())
            }
            IDAPIConstants.RESPONSE_FAILURE -> {
                generateOtpResponse.response?.responseDescription?.let { showCommonErrorMessageDialog(it) }
            }
        }
    }

    private fun getIntentData() {
        // Uses the caller's header text when given, otherwise the verify-email title.
        intent.getStringExtra("ACTIVITY_NAME").let {
            if (it != null) setHeaderName(it)
            else setHeaderName(getString(R.string.verify_email))
        }
        otpValidity = intent.getLongExtra("OTP_VALIDITY", 0)
        // Each serializable extra is cast to its expected type. An extra of any other type under
        // the same key throws.
        intent.getSerializableExtra("GENERATE_OTP_REQUEST")?.let { generateOtpRequest = it as IDGenerateOtpRequest }
        intent.getSerializableExtra("REGISTER_REQUEST")?.let { registerRequestValue = it as IDRegisterRequest }
        intent.getSerializableExtra("UPDATE_EMAIL_REQUEST")?.let { updateEmailRequestValue = it as IDUpdateEmailRequest }
        isFromRegister = intent.getBooleanExtra("IS_FROM_REGISTER", false)
        isFromEditEmail = intent.getBooleanExtra("IS_FROM_EDIT_EMAIL", false)
    }

    @OnClick(R.id.buttonContinue)
    fun continueClick() {
        // Incomplete input is rejected here without any expiry check or request.
        if (otp_view.otp.length < OtpView.OTP_LENGTH) {
            showCommonErrorMessageDialog(getString(R.string.validation))
        } else {
            otpValidated()
        }
    }

    /**
     * The dialog is not cancelable, so the user must confirm. After registration, confirming
     * clears the task and opens home; otherwise it just finishes this screen.
     */
    private fun showNewEmailAddedDialog() {
        isDialogVisible = true
        val newEmailDialog = IDCommonDialog(activityContext)
        newEmailDialog.confirmClick {
            newEmailDialog.dismissDialog()
            if (isFromRegister)
                startActivityFinishAll(Intent(activityContext, IDHomeActivity::class.java))
            else finish()
        }
        if (isFromRegister) {
            newEmailDialog.setTitleValue(getString(R.string.new_email_dialog_title_))
            newEmailDialog.setMessage(getString(R.string.new_email_dialog_description_))
            newEmailDialog.setIcon(R.drawable.new_email_dialog_logo)
        } else {
            newEmailDialog.setTitleValue(getString(R.string.new_email_confirmation))
            newEmailDialog.setMessage(getString(R.string.new_email_set_successfully))
            newEmailDialog.setIcon(R.drawable.new_email_dialog_logo)
        }
        val dialog = newEmailDialog.create()
        dialog.setSize(activityContext)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun otpValidated() {
        // otpValidity is given in seconds
        if (Date().time - startTimeStamp > otpValidity * 1000) {
            showCommonErrorMessageDialog(getString(R.string.expired_otp))
        } else if (IDPreference.getOTPCode(activityContext) == otp_view.otp) {
            // Registration takes precedence over email editing. When neither flag is set, the code
            // is treated as a password-reset check.
            if (isFromRegister)
                registerRequestValue?.let { invokeIntent(IDRegisterIntent.Register(it)) }
            else if (isFromEditEmail) {
                updateEmailRequestValue?.let {
                    // Rebuilds a full profile request from the stored values, so that only the
                    // email changes. The password slot in IDUserRequestData is left null.
                    val updateEmailValidatedData = IDRegisterRequest()

                    updateEmailValidatedData.userId = IDPreference.getUserId(activityContext)
                    updateEmailValidatedData.fullName = IDPreference.getName(activityContext)
                    updateEmailValidatedData.nationality = IDPreference.getNationalityCode(activityContext)
                    updateEmailValidatedData.contactNumberCountryCode = IDPreference.getPhoneCode(activityContext)
                    updateEmailValidatedData.contactNumber = IDPreference.getPhoneNumber(activityContext)
                    updateEmailValidatedData.secondContactNumber = IDPreference.getSecPhoneNumber(activityContext)
                    updateEmailValidatedData.secondContactNumberCountryCode = IDPreference.getSecPhoneCode(activityContext)

                    updateEmailValidatedData.user = IDUserRequestData(it.new_email, null,
                        IDPreference.getLanguageCode(activityContext))
                    invokeIntent(IDRegisterIntent.UpdateProfile(updateEmailValidatedData))
                }
            } else {
                // The code is cleared before handing off. The typed code goes on to the next
                // screen as VALIDATION_CODE, together with the email from the generate request
                // when present.
                IDPreference.setOTPCode(activityContext, null)
                val intent = Intent(activityContext, IDConfirmNewPasswordActivity::class.java)
                intent.putExtra("ACTIVITY_NAME", getString(R.string.forgot_password_))
                intent.putExtra("VALIDATION_CODE", otp_view.otp)
                generateOtpRequest?.email?.let { intent.putExtra("EMAIL", it) }
                startActivity(intent)
                finish()
            }
        } else {
            showCommonErrorMessageDialog(getString(R.string.otp_invalid))
        }
    }

    override fun onViewModelReady() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_otp
    }
}
