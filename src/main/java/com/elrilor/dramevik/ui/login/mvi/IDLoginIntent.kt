/*
 * Lists the intents the login controller handles; LogIn carries the request to send.
 */
package com.elrilor.dramevik.ui.login.mvi

import com.elrilor.dramevik.network.request.login.IDLoginRequest
import com.elrilor.dramevik.ui.base.mvi.MviIntent

sealed class IDLoginIntent: MviIntent {
    data class LogIn(val loginRequest: IDLoginRequest) : IDLoginIntent()
}
