/*
 * Lists the closed set of view states for the register MVI layer: a Loading marker, an Error with
 * optional details, and six data-carrying subtypes that each wrap a response object.
 */
package com.elrilor.dramevik.ui.register.mvi

import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.network.response.user.IDRegisterResponse
import com.elrilor.dramevik.ui.base.mvi.MviViewState

sealed class IDRegisterState : MviViewState {
    /**
     * Declared as an object because it carries no data, so every use is the same single instance.
     */
    object Loading : IDRegisterState()
    /**
     * errorData is nullable, so an Error may carry no details and readers must handle null.
     */
    data class Error(val errorData: IDErrorData?) : IDRegisterState()
    data class Register(val registerResponse: IDRegisterResponse) : IDRegisterState()
    data class GetCountryList(val countryListResponse: IDCountryListResponse) : IDRegisterState()
    data class GenerateOtp(val generateOtpResponse: IDGenerateOtpResponse) : IDRegisterState()
    /**
     * This and the next two subtypes all wrap IDBaseResponse, so only the subtype tells them
     * apart.
     */
    data class UpdateLanguage(val baseResponse: IDBaseResponse) : IDRegisterState()
    data class UpdateEmail(val baseResponse: IDBaseResponse) : IDRegisterState()
    data class UpdateProfile(val baseResponse: IDBaseResponse) : IDRegisterState()
}
