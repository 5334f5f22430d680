/*
 * Runs the last step of a password reset: the user types a new password twice and Save sends a
 * change request for the email taken from the launching intent. getIntentData reads the extras
 * once in initViews, and the text watchers keep the field markers and the Save button style in
 * step with the input. validateAndSubmit checks presence, format and match before handing an
 * UpdatePassword intent to the controller. processState reacts to the controller's states. A
 * success status opens a dialog that cannot be dismissed, and its confirm button starts the login
 * screen through startActivityFinishAll.
 */
package com.elrilor.dramevik.ui.forgot_password

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.login.IDLoginRequest
import com.elrilor.dramevik.network.request.profile.IDChangePasswordRequest
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.forgot_password.mvi.IDForgotPasswordController
import com.elrilor.dramevik.ui.forgot_password.mvi.IDForgotPasswordIntent
import com.elrilor.dramevik.ui.forgot_password.mvi.IDForgotPasswordState
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.startActivityFinishAll
import com.elrilor.dramevik.utils.IDUtils
import kotlinx.android.synthetic.main.activity_confirm_new_password.*

class IDConfirmNewPasswordActivity : IDBaseViewModelActivity<IDForgotPasswordIntent, IDForgotPasswordState, IDForgotPasswordController>(
    IDForgotPasswordController::class.java
) {

    private var loginRequest: IDLoginRequest? = null
    private var validationCode: String? = null
    // Copied into the change request; it stays null if the intent has no EMAIL extra.
    private var email: String? = null
    // True while Save shows its enabled style, so the bounce plays only when the style changes,
    // not on every keystroke.
    private var isButtonAnimated: Boolean = false
    private var isDialogVisible: Boolean? = false

    override fun initViews() {
        getIntentData()
        setListeners()
    }

    override fun processState(state: IDForgotPasswordState) {
        when (state) {
            is IDForgotPasswordState.Loading -> {
                requestDidStart()
            }
            is IDForgotPasswordState.Error -> {
                requestDidFinish()
                // Falls back to an empty message when the error data or its message is null.
                val message: String = state.errorData?.message ?: ""
                showCommonErrorMessageDialog(message)
            }
            is IDForgotPasswordState.UpdatePassword -> {
                requestDidFinish()
                setData(state.baseResponse)
            }
        }
    }

    private fun setData(baseResponse: IDBaseResponse) {
        // Only the success status opens the dialog. Any other status shows the server's
        // description, or nothing when that description is null.
        if (baseResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
            passwordResetSuccessDialog()
        } else {
            baseResponse.response?.responseDescription?.let { showCommonErrorMessageDialog(it) }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_new_password
    }

    override fun onViewModelReady() {

    }

    private fun setListeners() {
        userNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The end drawable on the label is shown while the field is empty and hidden once
                // it has text. The Save style is then recomputed from both fields.
                if (s == null || s.isEmpty()) {
                    tvNewPassword.showDrawableEnd()
                } else {
                    tvNewPassword.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        userConfirmNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    tvConfirmNewPassword.showDrawableEnd()
                } else {
                    tvConfirmNewPassword.hideDrawableEnd()
                }
                validateAllData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    @OnClick(R.id.buttonSave)
    fun save() {
        validateAndSubmit()
    }

    @OnClick(R.id.backView)
    fun back() {
        onBackPressed()
    }

    // The new password is checked first. A format failure in either field shows the validation
    // message and stops. Then a mismatch stops. The request is sent only if neither field was
    // empty.
    private fun validateAndSubmit() {

        // Becomes false when any of the password fields is left empty
        var isEmpty = true

        if (IDUtils.getValueFromView(userNewPassword).isNullOrEmpty()) {
            tvNewPassword.showDrawableEnd()
            isEmpty = false
        } else if (IDUtils.passwordValidator(userNewPassword.text.toString())) {
            isEmpty = true
        } else {
            tvNewPassword.hideDrawableEnd()
            showCommonErrorMessageDialog(getString(R.string.password_validation_msg))
            return
        }

        // Empty fields are not returned from. They only clear isEmpty, so the match check below
        // still runs on them.
        if (IDUtils.getValueFromView(userConfirmNewPassword).isNullOrEmpty()) {
            tvConfirmNewPassword.showDrawableEnd()
            isEmpty = false
        } else if (!IDUtils.passwordValidator(userConfirmNewPassword.text.toString())) {
            tvConfirmNewPassword.hideDrawableEnd()
            showCommonErrorMessageDialog(getString(R.string.password_validation_msg))
            return
        }

        // Example: a valid new password with an empty confirm field shows the confirm marker, and
        // then this check reports a mismatch instead of the general validation message. With both
        // fields empty the values are equal, so the flow reaches the validation dialog below.
        if (IDUtils.getValueFromView(userConfirmNewPassword) != IDUtils.getValueFromView(userNewPassword)) {
            showCommonErrorMessageDialog(getString(R.string.password_mismatch))
            return
        }

        if (isEmpty) {
            val request = IDChangePasswordRequest()
            request.email = email
            // The confirm value is sent; the check above has already made it equal to the new
            // password.
            request.newPassword = IDUtils.getValueFromView(userConfirmNewPassword)
            invokeIntent(IDForgotPasswordIntent.UpdatePassword(request))
        } else {
            showCommonErrorMessageDialog(getString(R.string.validation))
        }
    }

    private fun passwordResetSuccessDialog() {
        isDialogVisible = true
        val makeUpCheckDialog = IDCommonDialog(activityContext)
        makeUpCheckDialog.confirmClick(fun() {
            makeUpCheckDialog.dismissDialog()
            this.startActivityFinishAll(Intent(activityContext, IDLoginActivity::class.java))
        })
        val dialog = makeUpCheckDialog.create()
        dialog.setSize(activityContext)
        // With cancel disabled, the only way out of the dialog is its confirm button, which leads
        // to login.
        dialog.setCancelable(false)
        dialog.show()
    }

    // Example: both fields filled while Save was in its normal style gives the brown background
    // and one bounce, and isButtonAnimated becomes true. Clearing either field reverts the
    // background and bounces once more.
    private fun validateAllData() {
        if (IDUtils.getValueFromView(userNewPassword).isNullOrEmpty() ||
            IDUtils.getValueFromView(userConfirmNewPassword).isNullOrEmpty()
        ) {
            buttonSave.background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
            if (isButtonAnimated) {
                buttonSave.animateBounce(from = 1f, to = 1.05f, duration = 500).start()
                isButtonAnimated = false
            }
        } else {
            buttonSave.background = IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)
            if (!isButtonAnimated) {
                buttonSave.animateBounce(from = 1f, to = 1.05f, duration = 500).start()
                isButtonAnimated = true
            }
        }
    }

    private fun getIntentData() {
        // The header falls back to the forgot-password title when no ACTIVITY_NAME extra is given.
        if (intent.getStringExtra("ACTIVITY_NAME") != null) {
            setHeaderName(intent.getStringExtra("ACTIVITY_NAME") as String)
        } else {
            setHeaderName(getString(R.string.forgot_password_))
        }

        // Each extra is read only when present, so a missing one leaves its field null.
        if (intent.getSerializableExtra("LOGIN_REQUEST") != null) {
            loginRequest = intent.getSerializableExtra("LOGIN_REQUEST") as IDLoginRequest
        }

        if (intent.getStringExtra("VALIDATION_CODE") != null) {
            validationCode = intent.getStringExtra("VALIDATION_CODE")
        }

        if (intent.getStringExtra("EMAIL") != null) {
            email = intent.getStringExtra("EMAIL")
        }
    }

}
