/*
 * Defines the two forgot-password intents the controller dispatches on, each carrying the request
 * body its network call sends.
 */
package com.elrilor.dramevik.ui.forgot_password.mvi

import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDChangePasswordRequest
import com.elrilor.dramevik.ui.base.mvi.MviIntent

sealed class IDForgotPasswordIntent : MviIntent {
    data class UpdatePassword(val updatePasswordRequest: IDChangePasswordRequest) : IDForgotPasswordIntent()
    data class GenerateOtp(val generateOtpRequest: IDGenerateOtpRequest) : IDForgotPasswordIntent()
}
