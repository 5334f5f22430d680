/*
 * Defines the closed set of actions for the register MVI layer, each carrying the request object
 * it needs. Because the class is sealed, an exhaustive when over it is checked at compile time, so
 * adding a subtype forces every such when to handle it.
 */
package com.elrilor.dramevik.ui.register.mvi

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDUpdateEmailRequest
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.ui.base.mvi.MviIntent

sealed class IDRegisterIntent: MviIntent {
    data class Register(val registerRequest: IDRegisterRequest) : IDRegisterIntent()

    /**
     * Uses the same IDRegisterRequest type as Register, so only the subtype tells the two actions
     * apart.
     */
    data class UpdateProfile(val registerRequest: IDRegisterRequest) : IDRegisterIntent()

    data class UpdateEmail(val updateEmailRequest: IDUpdateEmailRequest) : IDRegisterIntent()

    data class GenerateOtp(val generateOtpRequest: IDGenerateOtpRequest) : IDRegisterIntent()

    data class CountryList(val request: IDGetCountryRequest) : IDRegisterIntent()

    /**
     * Takes the plain IDBaseRequest rather than a dedicated request type.
     */
    data class UpdateLanguage(val baseRequest: IDBaseRequest) : IDRegisterIntent()
}
