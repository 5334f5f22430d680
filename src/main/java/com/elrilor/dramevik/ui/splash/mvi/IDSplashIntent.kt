/*
 * The two splash intents: fetch the initial configuration, or run the one-second timer.
 */
package com.elrilor.dramevik.ui.splash.mvi

import com.elrilor.dramevik.ui.base.mvi.MviIntent

sealed class IDSplashIntent : MviIntent {
    object InitialConfig : IDSplashIntent()
    object TimerIntent : IDSplashIntent()
}
