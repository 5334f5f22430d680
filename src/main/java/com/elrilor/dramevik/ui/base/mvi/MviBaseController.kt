package com.elrilor.dramevik.ui.base.mvi

import android.app.Application
import androidx.lifecycle.ViewModel
import io.reactivex.Observable

/**
 * Turns each intent into a stream of states. Kept as a ViewModel, so one controller serves its
 * screen across configuration changes.
 */
abstract class MviBaseController<S : MviViewState> : ViewModel() {
    abstract fun execute(intent: MviIntent, application: Application): Observable<S>
}
