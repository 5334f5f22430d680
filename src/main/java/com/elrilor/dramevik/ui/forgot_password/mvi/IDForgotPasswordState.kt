/*
 * Defines the closed set of view states a forgot-password screen renders: loading, error, and the
 * responses from generating an OTP and from updating the password.
 */
package com.elrilor.dramevik.ui.forgot_password.mvi

import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.ui.base.mvi.MviViewState

sealed class IDForgotPasswordState : MviViewState {
    /**
     * The error data may be null.
     */
    data class Error(val errorData: IDErrorData?) : IDForgotPasswordState()
    data class GenerateOtp(val generateOtpResponse: IDGenerateOtpResponse) : IDForgotPasswordState()
    data class UpdatePassword(val baseResponse: IDBaseResponse) : IDForgotPasswordState()
    object Loading : IDForgotPasswordState()
}
