/*
 * Turns forgot-password intents into streams of screen states. execute wraps the intent in an
 * Observable and flatMaps it to updatePassword or generateOtp according to its type. Each of these
 * builds a Retrofit call through IDRetrofitClient.create and maps the response into its own
 * success state. Any error is converted into an Error state, and every stream is prefixed with
 * Loading. A subscriber therefore sees Loading first, then either the mapped result or an Error.
 */
package com.elrilor.dramevik.ui.forgot_password.mvi

import android.app.Application
import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDChangePasswordRequest
import com.elrilor.dramevik.ui.base.mvi.MviBaseController
import com.elrilor.dramevik.ui.base.mvi.MviIntent
import com.elrilor.dramevik.utils.IDUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IDForgotPasswordController :
        MviBaseController<IDForgotPasswordState>() {
    override fun execute(intent: MviIntent, application: Application): Observable<IDForgotPasswordState> {
        // Dispatches on the intent's runtime type, and the Observable returned by the chosen
        // branch becomes the stream passed back to the caller.
        return Observable
                .just(intent)
                .flatMap { incomingIntent ->
                    when (incomingIntent) {
                        is IDForgotPasswordIntent.UpdatePassword -> updatePassword(application, incomingIntent.updatePasswordRequest)
                        is IDForgotPasswordIntent.GenerateOtp -> generateOtp(application, incomingIntent.generateOtpRequest)
                        else -> null
                    }
                }
    }


    private fun updatePassword(
            application: Application,
            updatePasswordRequest: IDChangePasswordRequest
    ): Observable<IDForgotPasswordState> {
        // The call runs on the io scheduler and its results are observed on the main thread.
        // Because startWith is applied last, Loading is emitted first, on the subscribing thread,
        // before the request is subscribed.
        return IDRetrofitClient
                .create(application)
                .changePassword(updatePasswordRequest)
                .doOnError { }
                .map<IDForgotPasswordState> {
                    IDForgotPasswordState.UpdatePassword(it)
                }
                .cast(IDForgotPasswordState::class.java)
                .onErrorReturn { it ->
                    var errorData: IDErrorData = IDErrorData()
                    // Errors become an Error state instead of ending the stream. With a
                    // connection, IDUtils.getErrorMessage builds the error data from the
                    // throwable. Without one, a fresh IDErrorData carries the check-internet
                    // string.
                    if (IDUtils.isInternetOn(application))
                        return@onErrorReturn IDForgotPasswordState.Error(IDUtils.getErrorMessage(application, it))
                    else {
                        errorData.message = application.resources.getString(R.string.check_internet_connection)
                        return@onErrorReturn IDForgotPasswordState.Error(errorData)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .startWith(IDForgotPasswordState.Loading)
    }

    private fun generateOtp(
            application: Application,
            generateOtpRequest: IDGenerateOtpRequest
    ): Observable<IDForgotPasswordState> {
        // Uses the same pipeline as updatePassword, but wraps the response in a GenerateOtp state,
        // which the activity uses to open the OTP screen.
        return IDRetrofitClient
                .create(application)
                .generateOtp(generateOtpRequest)
                .doOnError { }
                .map<IDForgotPasswordState> {
                    IDForgotPasswordState.GenerateOtp(it)
                }
                .cast(IDForgotPasswordState::class.java)
                .onErrorReturn { it ->
                    var errorData: IDErrorData = IDErrorData()
                    if (IDUtils.isInternetOn(application))
                        return@onErrorReturn IDForgotPasswordState.Error(IDUtils.getErrorMessage(application, it))
                    else {
                        errorData.message = application.resources.getString(R.string.check_internet_connection)
                        return@onErrorReturn IDForgotPasswordState.Error(errorData)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .startWith(IDForgotPasswordState.Loading)
    }
}
