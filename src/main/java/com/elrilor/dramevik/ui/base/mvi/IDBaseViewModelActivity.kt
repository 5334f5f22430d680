package com.elrilor.dramevik.ui.base.mvi

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.elrilor.dramevik.ui.base.IDBaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen driven by a controller: invokeIntent sends an intent, and every state the controller
 * emits reaches processState on the main thread. Subscriptions end with the screen.
 */
abstract class IDBaseViewModelActivity<I : MviIntent, S : MviViewState, C : MviBaseController<S>>(
    private val controllerClass: Class<C>
) : IDBaseActivity() {

    lateinit var controller: C
    private val disposables = CompositeDisposable()

    abstract fun onViewModelReady()
    abstract fun processState(state: S)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = ViewModelProvider(this).get(controllerClass)
        onViewModelReady()
    }

    fun invokeIntent(intent: I) {
        disposables.add(
            controller.execute(intent, application)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ processState(it) }, { it.printStackTrace() })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
