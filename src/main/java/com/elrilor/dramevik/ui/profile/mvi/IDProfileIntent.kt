/*
 * Represents each action the profile screen can request as an MVI intent. Every subclass wraps the
 * one network request object its call needs. The sealed parent lets a `when` over the intent cover
 * every case and unwrap the matching request.
 */
package com.elrilor.dramevik.ui.profile.mvi

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDChangePasswordRequest
import com.elrilor.dramevik.network.request.profile.IDUpdateEmailRequest
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.ui.base.mvi.MviIntent

sealed class IDProfileIntent : MviIntent {
    data class CountryList(val request: IDGetCountryRequest) : IDProfileIntent()
    data class ChangePassword(val changePasswordRequest: IDChangePasswordRequest) : IDProfileIntent()
    data class UpdateEmail(val updateEmailRequest: IDUpdateEmailRequest) : IDProfileIntent()
    data class GenerateOtp(val generateOtpRequest: IDGenerateOtpRequest) : IDProfileIntent()
    /**
     * Profile updates reuse the registration request type instead of a profile-specific request.
     */
    data class UpdateProfile(val registerRequest: IDRegisterRequest) : IDProfileIntent()
    /**
     * Changing the language carries only the base request type, with no action-specific request
     * class.
     */
    data class UpdateLanguage(val baseRequest: IDBaseRequest) : IDProfileIntent()
}
