/*
 * Splash view states: TimerState after the delay, GetInitialConfig with the fetched response,
 * Error with optional error data, and Loading.
 */
package com.elrilor.dramevik.ui.splash.mvi

import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.response.IDInitialConfigResponse
import com.elrilor.dramevik.ui.base.mvi.MviViewState

sealed class IDSplashState : MviViewState {
    object Loading : IDSplashState()
    object TimerState : IDSplashState()
    data class Error(val errorData: IDErrorData?) : IDSplashState()
    data class GetInitialConfig(val configResponse: IDInitialConfigResponse) : IDSplashState()
}
