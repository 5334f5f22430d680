/*
 * Turns a login intent into a stream of login view states. The stream emits Loading first, then
 * either LogIn with the user data the server returns or a single Error. The network call is
 * subscribed on the IO scheduler and its results are delivered on the Android main thread. A
 * failed request never reaches the subscriber as an error, because it is replaced by an Error
 * state whose message depends on whether the device is online.
 */
package com.elrilor.dramevik.ui.login.mvi

import android.app.Application

import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.login.IDLoginRequest
import com.elrilor.dramevik.network.response.user.IDUserDataResponse
import com.elrilor.dramevik.ui.base.mvi.MviBaseController
import com.elrilor.dramevik.ui.base.mvi.MviIntent
import com.elrilor.dramevik.utils.IDUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IDLogInController : MviBaseController<IDLoginState>() {

    override fun execute(
        intent: MviIntent,
        application: Application
    ): Observable<IDLoginState> {

        // The intent is wrapped in a one-item observable so that flatMap can pick, by intent type,
        // which state stream replaces it.
        return Observable.just(intent)
            .flatMap {
                when (it) {
                    is IDLoginIntent.LogIn -> {
                        this.login(application, it.loginRequest)
                    }
                    else -> {
                        null
                    }
                }
            }
    }


    private fun login(application: Application, loginRequest: IDLoginRequest): Observable<IDLoginState> {
        // The client is created from the application on every login, and the request's response
        // becomes the LogIn payload below.
        val callLogin = IDRetrofitClient.create(application).login(loginRequest)
        // The cast widens LogIn to IDLoginState so that onErrorReturn can emit Error and startWith
        // can prepend Loading in the same stream type; after an error the stream ends with that
        // one Error.
        return callLogin.doOnError {

        }.map { result ->
            IDLoginState.LogIn(result)
        }.cast(IDLoginState::class.java).onErrorReturn {
            val errorData = IDErrorData()
            // When online, the message comes from the throwable through IDUtils; when offline, a
            // fixed string resource is used instead.
            if (IDUtils.isInternetOn(application)) {
                IDLoginState.Error(IDUtils.getErrorMessage(application, it))
            } else {
                // Offline
                errorData.message = application.resources.getString(R.string.check_internet_connection)
                IDLoginState.Error(errorData)
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).startWith(IDLoginState.Loading)
    }
}
