package com.dramevik.android.commons.ui

import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * An activity whose coroutines run in the background and end with it; [ui] is the context for
 * work on its views.
 */
abstract class CoroutineScopeActivity : AppCompatActivity(), CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    val ui: CoroutineContext = Dispatchers.Main

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
