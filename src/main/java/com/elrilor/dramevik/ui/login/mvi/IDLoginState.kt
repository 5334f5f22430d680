/*
 * Lists the states the login controller emits: Loading before the request, then LogIn with the
 * user data, or Error with error data that may be null.
 */
package com.elrilor.dramevik.ui.login.mvi

import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.response.user.IDUserDataResponse
import com.elrilor.dramevik.ui.base.mvi.MviViewState

sealed class IDLoginState: MviViewState {
    object Loading: IDLoginState()
    data class Error(val errorData: IDErrorData?): IDLoginState()
    data class LogIn(val userDataResponse: IDUserDataResponse): IDLoginState()
}
