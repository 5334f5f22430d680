/*
 * Represents what the profile screen can show: shared Loading and Error states, plus one result
 * state for each profile intent. Each result state holds the response returned by that call.
 */
package com.elrilor.dramevik.ui.profile.mvi

import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.ui.base.mvi.MviViewState

sealed class IDProfileState : MviViewState {
    /**
     * Loading is a singleton object because it carries no data.
     */
    object Loading : IDProfileState()
    /**
     * errorData is nullable, so an error state may arrive without details.
     */
    data class Error(val errorData: IDErrorData?) : IDProfileState()
    data class GetCountryList(val countryListResponse: IDCountryListResponse) : IDProfileState()
    /**
     * The password, email, profile and language results hold the plain base response; only the
     * country list and OTP states carry typed payloads.
     */
    data class ChangePassword(val baseResponse: IDBaseResponse) : IDProfileState()
    data class UpdateEmail(val baseResponse: IDBaseResponse) : IDProfileState()
    data class GenerateOtp(val generateOtpResponse: IDGenerateOtpResponse) : IDProfileState()
    data class UpdateProfile(val baseResponse: IDBaseResponse) : IDProfileState()
    data class UpdateLanguage(val baseResponse: IDBaseResponse) : IDProfileState()

}
