/*
 * Turns registration-screen intents into streams of IDRegisterState for the MVI base controller.
 * execute matches the intent's subtype and hands it to one private method. Each of those methods
 * builds a Retrofit client, makes one API call and wraps the response in a matching state. Every
 * such stream emits Loading first, then either the success state or a single Error state, and then
 * completes, so failures reach subscribers as data rather than as stream errors. Network work is
 * subscribed on the IO scheduler, and results are observed on the Android main thread.
 */
package com.elrilor.dramevik.ui.register.mvi

import android.app.Application

import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDUpdateEmailRequest
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.ui.base.mvi.MviBaseController
import com.elrilor.dramevik.ui.base.mvi.MviIntent
import com.elrilor.dramevik.utils.IDUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IDRegisterController : MviBaseController<IDRegisterState>() {

    /**
     * Wrapping the intent in Observable.just and flatMapping it lets each branch return its own
     * Observable, so one call to execute yields the whole Loading-then-result sequence for the
     * chosen request.
     */
    override fun execute(intent: MviIntent, application: Application): Observable<IDRegisterState> {
        return Observable.just(intent).flatMap {
            when (it) {
                is IDRegisterIntent.CountryList -> {
                    getNationality(application, it.request)
                }
                is IDRegisterIntent.GenerateOtp -> {
                    generateOtp(application, it.generateOtpRequest)
                }
                is IDRegisterIntent.Register -> {
                    register(application, it.registerRequest)
                }
                is IDRegisterIntent.UpdateProfile -> {
                    updateProfile(application, it.registerRequest)
                }
                is IDRegisterIntent.UpdateEmail -> {
                    updateEmail(application, it.updateEmailRequest)
                }
                is IDRegisterIntent.UpdateLanguage -> {
                    updateLanguage(application, it.baseRequest)
                }
                else -> null
            }
        }
    }

    private fun getNationality(
        application: Application,
        request: IDGetCountryRequest
    ): Observable<IDRegisterState> {
        // Unlike the other calls, this one passes IDAPIConstants.NATIONALITY_LIST to the client
        // alongside the request body. The cast to IDRegisterState widens the stream type so that
        // onErrorReturn below may emit an Error state in place of a GetCountryList.
        return IDRetrofitClient.create(application)
            .getNationality(IDAPIConstants.NATIONALITY_LIST, request)
            .doOnError { }
            .map { IDRegisterState.GetCountryList(it) }
            .cast(IDRegisterState::class.java)
            .onErrorReturn {
                // onErrorReturn replaces any failure with one Error state and then completes the
                // stream, so the subscriber never receives onError from this chain.
                val errorData = IDErrorData()
                // Connectivity is checked when the failure arrives, not when the request starts.
                // With the network up, IDUtils.getErrorMessage builds the error data from the
                // throwable; with it down, the local IDErrorData carries only the
                // check_internet_connection text.
                if (IDUtils.isInternetOn(application)) {
                    IDRegisterState.Error(errorData = IDUtils.getErrorMessage(application, it))

                } else {
                    errorData.message = application.resources
                        .getString(R.string.check_internet_connection)
                    IDRegisterState.Error(errorData = errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDRegisterState.Loading)
    }

    /**
     * Follows the same chain as getNationality: it emits Loading, then GenerateOtp wrapping the
     * response, or one Error state if the call fails.
     */
    private fun generateOtp(
        application: Application,
        generateOtpRequest: IDGenerateOtpRequest
    ): Observable<IDRegisterState> {
        // subscribeOn(Schedulers.io()) moves the network call off the caller's thread, and
        // observeOn hands results to the main thread. startWith sits after observeOn, so Loading
        // is emitted on whichever thread subscribes, before the request begins.
        return IDRetrofitClient.create(application)
            .generateOtp(generateOtpRequest)
            .doOnError { }
            .map { IDRegisterState.GenerateOtp(it) }
            .cast(IDRegisterState::class.java)
            .onErrorReturn {
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    IDRegisterState.Error(errorData = IDUtils.getErrorMessage(application, it))

                } else {
                    errorData.message = application.resources
                        .getString(R.string.check_internet_connection)
                    IDRegisterState.Error(errorData = errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDRegisterState.Loading)
    }

    /**
     * Traced for a successful call, subscribers see Loading, then Register holding the response,
     * then completion. For a call that fails while offline, they see Loading, then an Error whose
     * message is the check_internet_connection string.
     */
    private fun register(
        application: Application,
        registerRequest: IDRegisterRequest
    ): Observable<IDRegisterState> {
        return IDRetrofitClient.create(application)
            .register(registerRequest)
            .doOnError { }
            .map { IDRegisterState.Register(it) }
            .cast(IDRegisterState::class.java)
            .onErrorReturn {
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    IDRegisterState.Error(errorData = IDUtils.getErrorMessage(application, it))

                } else {
                    errorData.message = application.resources
                        .getString(R.string.check_internet_connection)
                    IDRegisterState.Error(errorData = errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDRegisterState.Loading)
    }

    /**
     * Sends an IDRegisterRequest as the profile-update body, the same request type that register
     * uses, and maps the reply to UpdateProfile.
     */
    private fun updateProfile(
        application: Application,
        updateProfileRequest: IDRegisterRequest
    ): Observable<IDRegisterState> {
        // A new client is created from the application on every call; this controller holds no
        // fields, so nothing is reused between requests.
        return IDRetrofitClient.create(application)
            .updateProfile(updateProfileRequest)
            .doOnError { }
            .map { IDRegisterState.UpdateProfile(it) }
            .cast(IDRegisterState::class.java)
            .onErrorReturn {
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    IDRegisterState.Error(errorData = IDUtils.getErrorMessage(application, it))

                } else {
                    errorData.message = application.resources
                        .getString(R.string.check_internet_connection)
                    IDRegisterState.Error(errorData = errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDRegisterState.Loading)
    }

    /**
     * Maps the reply from the email-change call to UpdateEmail; failures follow the same
     * online/offline split as the other requests.
     */
    private fun updateEmail(
        application: Application,
        updateEmailRequest: IDUpdateEmailRequest
    ): Observable<IDRegisterState> {
        return IDRetrofitClient.create(application)
            .updateEmail(updateEmailRequest)
            .doOnError { }
            .map { IDRegisterState.UpdateEmail(it) }
            .cast(IDRegisterState::class.java)
            .onErrorReturn {
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    IDRegisterState.Error(errorData = IDUtils.getErrorMessage(application, it))

                } else {
                    errorData.message = application.resources
                        .getString(R.string.check_internet_connection)
                    IDRegisterState.Error(errorData = errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDRegisterState.Loading)
    }

    /**
     * Sends a plain IDBaseRequest rather than a dedicated request subclass and maps the reply to
     * UpdateLanguage.
     */
    private fun updateLanguage(
        application: Application,
        baseRequest: IDBaseRequest
    ): Observable<IDRegisterState> {
        return IDRetrofitClient.create(application)
            .updateLanguage(baseRequest)
            .doOnError { }
            .map { IDRegisterState.UpdateLanguage(it) }
            .cast(IDRegisterState::class.java)
            .onErrorReturn {
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application)) {
                    IDRegisterState.Error(errorData = IDUtils.getErrorMessage(application, it))

                } else {
                    // In the offline case the throwable itself is dropped; only the localized
                    // resource string reaches the Error state.
                    errorData.message = application.resources
                        .getString(R.string.check_internet_connection)
                    IDRegisterState.Error(errorData = errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDRegisterState.Loading)
    }
}
