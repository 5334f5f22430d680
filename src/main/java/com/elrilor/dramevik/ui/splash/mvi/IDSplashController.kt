/*
 * Turns splash intents into streams of splash states. InitialConfig fetches the initial
 * configuration over the network, and TimerIntent emits one TimerState after a second. On the
 * network path the request runs on the io scheduler and results arrive on the main thread.
 * Failures become an Error state instead of ending the stream with an error.
 */
package com.elrilor.dramevik.ui.splash.mvi

import android.app.Application
import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.ui.base.mvi.MviBaseController
import com.elrilor.dramevik.ui.base.mvi.MviIntent
import com.elrilor.dramevik.utils.IDUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class IDSplashController : MviBaseController<IDSplashState>() {

    /**
     * Wraps the intent in a one-item stream so that flatMap can switch on its subtype and return
     * the state stream for that intent.
     */
    override fun execute(intent: MviIntent, application: Application): Observable<IDSplashState> {
        return Observable.just(intent).flatMap {
            return@flatMap when (it) {
                is IDSplashIntent.InitialConfig ->
                    getInitialConfiguration(application)
                is IDSplashIntent.TimerIntent -> performTimer()
                else -> null
            }
        }
    }

    private fun getInitialConfiguration(application: Application): Observable<IDSplashState> {
        return IDRetrofitClient.create(application).getInitialConfiguration()
            .doOnError { }
            .map { IDSplashState.GetInitialConfig(it) }
            .cast(IDSplashState::class.java)
            .onErrorReturn {
                val errorData = IDErrorData()
                // With a connection, the message comes from the throwable through IDUtils. Without
                // one, a fixed check-internet string is used.
                if (IDUtils.isInternetOn(application)) {
                    val error = IDUtils.getErrorMessage(application, it)
                    IDSplashState.Error(error)
                } else {
                    errorData.message =
                        application.resources.getString(R.string.check_internet_connection)
                    IDSplashState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * delay without a scheduler argument runs on RxJava's computation scheduler, so TimerState is
     * not moved to the main thread here.
     */
    private fun performTimer(): Observable<IDSplashState> {
        return Observable.just(IDSplashState.TimerState)
            .delay(1_000, TimeUnit.MILLISECONDS)
            .cast(IDSplashState::class.java)
    }
}
