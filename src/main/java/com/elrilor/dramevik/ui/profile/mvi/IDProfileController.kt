/*
 * Turns profile-screen intents into streams of IDProfileState for an MVI view. execute matches the
 * intent subtype and hands its request to one of six private methods. Each method builds a
 * Retrofit service, calls one endpoint, wraps each response in the matching state, and turns any
 * error into an Error state. Every stream starts with Loading. Network work is subscribed on the
 * io scheduler and later items are delivered on the Android main thread.
 */
package com.elrilor.dramevik.ui.profile.mvi

import android.app.Application
import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDChangePasswordRequest
import com.elrilor.dramevik.network.request.profile.IDUpdateEmailRequest
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.ui.base.mvi.MviBaseController
import com.elrilor.dramevik.ui.base.mvi.MviIntent
import com.elrilor.dramevik.utils.IDUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Controller for the profile intents; all calls go through IDRetrofitClient.create(application),
 * so each request builds its service from the given Application.
 */
class IDProfileController : MviBaseController<IDProfileState>() {
    override fun execute(intent: MviIntent, application: Application): Observable<IDProfileState> {
        // Wrapping the intent in just and dispatching inside flatMap means the private method, and
        // so IDRetrofitClient.create, runs only when the returned Observable is subscribed, not
        // when execute is called.
        return Observable.just(intent)
            .flatMap {
                // Each branch pulls the request carried by that intent subtype and passes it on
                // with the same application.
                when (it) {
                    is IDProfileIntent.CountryList -> {
                        getNationality(application, it.request)
                    }
                    is IDProfileIntent.ChangePassword -> {
                        changePassword(application, it.changePasswordRequest)
                    }
                    is IDProfileIntent.UpdateEmail -> {
                        updateEmail(application, it.updateEmailRequest)
                    }
                    is IDProfileIntent.GenerateOtp -> {
                        generateOtp(application, it.generateOtpRequest)
                    }
                    is IDProfileIntent.UpdateProfile -> {
                        updateProfile(application, it.registerRequest)
                    }
                    is IDProfileIntent.UpdateLanguage -> {
                        updateLanguage(application, it.baseRequest)
                    }

                    else -> null
                }
            }
    }

    /**
     * Sends IDRegisterRequest to the updateProfile endpoint and wraps each IDBaseResponse in
     * UpdateProfile. Because of startWith, Loading is emitted first, synchronously on the
     * subscribing thread, since it sits after observeOn. The other five methods repeat this chain
     * with their own endpoint and state type.
     */
    private fun updateProfile(application: Application, updateProfileRequest: IDRegisterRequest):
            Observable<IDProfileState> =

        IDRetrofitClient.create(application)
            .updateProfile(updateProfileRequest)
            .doOnError { }
            .map<IDProfileState> { response: IDBaseResponse -> IDProfileState.UpdateProfile(response) }
            .cast(IDProfileState::class.java)
            .onErrorReturn {
                // errorData is filled and used only in the offline branch; the online branch
                // builds Error from the message alone.
                val errorData = IDErrorData()
                // Connectivity is checked when the error arrives, not when the request was sent.
                // Online errors become a message from IDUtils.getErrorMessage; offline errors
                // become the fixed string. Example: an UpdateEmail intent while offline emits
                // Loading, then Error with the check_internet_connection text, then completes.
                if (IDUtils.isInternetOn(application)) {
                    val message = IDUtils.getErrorMessage(application, it)
                    // onErrorReturn replaces the failure with this single Error item and completes
                    // the stream normally, so the subscriber never receives onError from these
                    // requests.
                    IDProfileState.Error(message)
                } else {
                    // The text is read from app resources, so it follows the device locale at the
                    // moment of the failure.
                    errorData.setMessage(application.resources.getString(R.string.check_internet_connection))
                    IDProfileState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDProfileState.Loading)

    /**
     * This uses the same pipeline as updateProfile, but the endpoint path is passed in as the
     * first argument and resolved against the base URL.
     */
    private fun getNationality(application: Application, request: IDGetCountryRequest)
            : Observable<IDProfileState> =
        IDRetrofitClient.create(application)
            .getNationality(IDAPIConstants.NATIONALITY_LIST, request)
            .doOnError { }
            .map<IDProfileState> { response: IDCountryListResponse -> IDProfileState.GetCountryList(response) }
            .cast(IDProfileState::class.java)
            .onErrorReturn {
                // The error branch matches updateProfile's. The resulting Error state carries no
                // marker of which request failed, so a country-list failure looks the same as any
                // other.
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    val message = IDUtils.getErrorMessage(application, it)
                    IDProfileState.Error(message)
                } else {
                    errorData.setMessage(application.resources.getString(R.string.check_internet_connection))
                    IDProfileState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDProfileState.Loading)

    /**
     * This uses the same pipeline as updateProfile.
     */
    private fun changePassword(application: Application, changePasswordRequest: IDChangePasswordRequest):
            Observable<IDProfileState> =

        IDRetrofitClient.create(application)
            .changePassword(changePasswordRequest)
            .doOnError { }
            .map<IDProfileState> { response: IDBaseResponse -> IDProfileState.ChangePassword(response) }
            .cast(IDProfileState::class.java)
            .onErrorReturn {
                // A failed password change reaches the view only as Error; the ChangePassword
                // state appears only for responses the endpoint actually emits.
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    val message = IDUtils.getErrorMessage(application, it)
                    IDProfileState.Error(message)
                } else {
                    errorData.setMessage(application.resources.getString(R.string.check_internet_connection))
                    IDProfileState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDProfileState.Loading)

    /**
     * This uses the same pipeline as updateProfile.
     */
    private fun updateEmail(application: Application, updateEmailRequest: IDUpdateEmailRequest):
            Observable<IDProfileState> =

        IDRetrofitClient.create(application)
            .updateEmail(updateEmailRequest)
            .doOnError { }
            .map<IDProfileState> { response: IDBaseResponse -> IDProfileState.UpdateEmail(response) }
            .cast(IDProfileState::class.java)
            .onErrorReturn {
                // The error handling matches updateProfile's, so an email update while offline
                // yields the same Error text as the other calls.
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    val message = IDUtils.getErrorMessage(application, it)
                    IDProfileState.Error(message)
                } else {
                    errorData.setMessage(application.resources.getString(R.string.check_internet_connection))
                    IDProfileState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDProfileState.Loading)



    /**
     * Sends IDGenerateOtpRequest to the generateOtp endpoint. Unlike the other calls, the response
     * is typed IDGenerateOtpResponse and wrapped in GenerateOtp; the rest of the chain matches
     * updateProfile's.
     */
    private fun generateOtp(application: Application, generateOtpRequest: IDGenerateOtpRequest):
            Observable<IDProfileState> =

        IDRetrofitClient.create(application)
            .generateOtp(generateOtpRequest)
            .doOnError { }
            .map<IDProfileState> { response: IDGenerateOtpResponse -> IDProfileState.GenerateOtp(response) }
            .cast(IDProfileState::class.java)
            .onErrorReturn {
                // The Error built here has the same shape as in the other methods, so the view
                // cannot tell an OTP failure from other failures by the state alone.
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    val message = IDUtils.getErrorMessage(application, it)
                    IDProfileState.Error(message)
                } else {
                    errorData.setMessage(application.resources.getString(R.string.check_internet_connection))
                    IDProfileState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDProfileState.Loading)



    /**
     * Sends a plain IDBaseRequest to the updateLanguage endpoint and wraps each IDBaseResponse in
     * UpdateLanguage; the rest of the chain matches updateProfile's.
     */
    private fun updateLanguage(application: Application, baseRequest: IDBaseRequest):
            Observable<IDProfileState> =

        IDRetrofitClient.create(application)
            .updateLanguage(baseRequest)
            .doOnError { }
            .map<IDProfileState> { response: IDBaseResponse -> IDProfileState.UpdateLanguage(response) }
            .cast(IDProfileState::class.java)
            .onErrorReturn {
                // As in every other method, getErrorMessage is called only when the device reports
                // a connection; otherwise the throwable is dropped and only the resource string is
                // kept.
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    val message = IDUtils.getErrorMessage(application, it)
                    IDProfileState.Error(message)
                } else {
                    errorData.setMessage(application.resources.getString(R.string.check_internet_connection))
                    IDProfileState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDProfileState.Loading)

}
