/*
 * Lets the user change their password by filling in old, new and confirm fields and submitting
 * them through the profile controller. A text watcher on each field toggles an end drawable on
 * that field's label and restyles the save button once all three fields have text. Tapping save
 * runs client-side checks; if they pass, it builds a request with the stored email and sends a
 * ChangePassword intent. Resulting states come back through processState, which shows either an
 * error dialog or a non-cancelable success dialog whose confirm closes the host activity.
 */
package com.elrilor.dramevik.ui.profile.password

import android.text.Editable
import android.text.TextWatcher

import butterknife.OnClick

import com.elrilor.dramevik.R
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.profile.IDChangePasswordRequest
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.IDResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.ui.profile.mvi.IDProfileController
import com.elrilor.dramevik.ui.profile.mvi.IDProfileIntent
import com.elrilor.dramevik.ui.profile.mvi.IDProfileState
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import kotlinx.android.synthetic.main.fragment_change_password.*

class IDChangePasswordFragment : IDBaseViewModelFragment<IDProfileIntent, IDProfileState, IDProfileController>
    (IDProfileController::class.java) {
    // Rebuilt on each submit that passes validation. It carries the email from preferences, the
    // old password, and the confirm field's value as the new password.
    private var changePasswordRequest: IDChangePasswordRequest? = null
    // Records whether the save button is in its filled look, so the bounce plays once per change
    // between filled and not filled rather than on every keystroke.
    private var isSaveAnimated: Boolean = false
    private var isDialogVisible: Boolean? = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_password
    }

    override fun initViews() {
        setListeners()
    }

    override fun onViewModelReady() {

    }

    // Both Error and ChangePassword call requestDidFinish before any dialog, so progress ends
    // first. States other than the three listed are ignored.
    override fun processState(state: IDProfileState) {
        when (state) {
            is IDProfileState.Loading -> requestDidStart()
            is IDProfileState.Error -> {
                requestDidFinish()
                // Uses an empty message when the error carries no data.
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDProfileState.ChangePassword -> {
                requestDidFinish()
                getResult(state.baseResponse)
            }
            else -> {
            }
        }
    }

    // A null response skips both branches and reaches the default success message at the end.
    private fun getResult(baseResponse: IDBaseResponse) {
        val response: IDResponse? = baseResponse.response
        if (response != null) {
            // A missing status counts as failure just like any status other than RESPONSE_SUCCESS.
            // The server description is preferred, with generic text as the fallback.
            if (response.status == null || response.status != IDAPIConstants.RESPONSE_SUCCESS) {
                showCommonErrorMessageDialog(response.responseDescription ?: getString(R.string.something_went_wrong))
                return
            } else {
                passwordResetSuccessDialog(
                    response.responseDescription ?: getString(R.string.password_set_label)
                )
                return
            }
        }
        passwordResetSuccessDialog(getString(R.string.password_set_label))
    }

    private fun setListeners() {
        userOldPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {

            }

            // Empty text shows the label's end drawable and any text hides it. Then the save
            // button's look is re-evaluated.
            override fun afterTextChanged(arg0: Editable?) {
                if (arg0 == null || arg0.isEmpty()) {
                    tvOldPassword.showDrawableEnd()
                } else {
                    tvOldPassword.hideDrawableEnd()
                }
                validateAllData()
            }
        })

        userNewPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {

            }

            // Same rule as the old-password field.
            override fun afterTextChanged(arg0: Editable?) {
                if (arg0 == null || arg0.isEmpty()) {
                    tvNewPassword.showDrawableEnd()
                } else {
                    tvNewPassword.hideDrawableEnd()
                }
                validateAllData()
            }
        })

        userConfirmNewPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {

            }

            // Same rule as the old-password field.
            override fun afterTextChanged(arg0: Editable?) {
                if (arg0 == null || arg0.isEmpty()) {
                    tvConfirmNewPassword.showDrawableEnd()
                } else {
                    tvConfirmNewPassword.hideDrawableEnd()
                }
                validateAllData()
            }
        })
    }

    @OnClick(R.id.buttonSave)
    fun save() {
        validateAndSubmit()
    }

    // For each field, empty text only shows the marker and adds nothing to count. Text that fails
    // passwordValidator shows an error and stops. Valid text adds one. For example, if old is
    // empty while new and confirm hold equal valid values, count ends at 2 and the generic
    // validation dialog appears.
    private fun validateAndSubmit() {
        var count: Int = 0
        if (IDUtils.getValueFromView(userOldPassword).isNullOrEmpty()) tvOldPassword.showDrawableEnd()
        else if (IDUtils.passwordValidator(userOldPassword.text.toString())) ++count
        else {
            tvOldPassword.hideDrawableEnd()
            showCommonErrorMessageDialog(getString(R.string.password_validation_msg))
            return
        }

        if (IDUtils.getValueFromView(userNewPassword).isNullOrEmpty()) tvNewPassword.showDrawableEnd()
        else if (IDUtils.passwordValidator(userNewPassword.text.toString())) ++count
        else {
            tvNewPassword.hideDrawableEnd()
            showCommonErrorMessageDialog(getString(R.string.password_validation_msg))
            return
        }

        if (IDUtils.getValueFromView(userConfirmNewPassword).isNullOrEmpty()) tvConfirmNewPassword.showDrawableEnd()
        else if (IDUtils.passwordValidator(userConfirmNewPassword.text.toString())) ++count
        else {
            tvConfirmNewPassword.hideDrawableEnd()
            showCommonErrorMessageDialog(getString(R.string.password_validation_msg))
            return
        }

        // Runs even when fields were empty, so new empty with confirm filled gives the mismatch
        // message rather than the generic one.
        if (IDUtils.getValueFromView(userConfirmNewPassword) != IDUtils.getValueFromView(
                userNewPassword
            )
        ) {
            showCommonErrorMessageDialog(getString(R.string.password_mismatch))
            return
        }

        // With all three fields empty, the texts all match, so this check fires before the count
        // check.
        if (IDUtils.getValueFromView(userOldPassword) == IDUtils.getValueFromView(userNewPassword)) {
            showCommonErrorMessageDialog(getString(R.string.new_password_validation))
            return
        }

        // Submit only when all three fields are filled in and valid
        if (count == 3) {
            // The confirm field is used as the new password; the mismatch check above guarantees
            // it equals the new-password field.
            changePasswordRequest = IDChangePasswordRequest()
            (changePasswordRequest as IDChangePasswordRequest).email =
                IDPreference.getEmail(activityContext)
            (changePasswordRequest as IDChangePasswordRequest).password =
                IDUtils.getValueFromView(userOldPassword)
            (changePasswordRequest as IDChangePasswordRequest).newPassword =
                IDUtils.getValueFromView(userConfirmNewPassword)
            invokeIntent(
                IDProfileIntent.ChangePassword(changePasswordRequest as IDChangePasswordRequest)
            )
        } else showCommonErrorMessageDialog(getString(R.string.validation))
    }

    // The dialog cannot be cancelled, so the confirm button is the only exit. That button
    // dismisses the dialog and finishes the activity.
    private fun passwordResetSuccessDialog(msg: String) {
        isDialogVisible = true
        val idCommonDialog = IDCommonDialog(activityContext)
        idCommonDialog.confirmClick {
            idCommonDialog.dismissDialog()
            activityContext.finish()
        }
        idCommonDialog.setTitleValue(msg)
        val alertDialog = idCommonDialog.create()
        alertDialog.setSize(activityContext)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    // Called after every text change. It checks only that all three fields have text, not that the
    // passwords are valid.
    private fun validateAllData() {
        if (!IDUtils.getValueFromView(userOldPassword).isNullOrEmpty() && !IDUtils.getValueFromView(
                userNewPassword
            ).isNullOrEmpty() && !IDUtils.getValueFromView(userConfirmNewPassword).isNullOrEmpty()
        ) {
            buttonSave.background = IDUtils.getDrawable(
                activityContext, R.drawable.button_selector_enabled_brown_small
            )
            // The bounce plays only on the change into the filled state.
            if (!isSaveAnimated) {
                buttonSave.animateBounce(1f, 1.05f, 500).start()
                isSaveAnimated = true
            }
        } else {
            buttonSave.background = IDUtils.getDrawable(
                activityContext, R.drawable.button_selector_normal_small
            )
            // The bounce also plays on leaving the filled state, and clearing the flag lets the
            // next fill bounce again.
            if (isSaveAnimated) {
                buttonSave.animateBounce(1f, 1.05f, 500).start()
                isSaveAnimated = false
            }
        }
    }
}
