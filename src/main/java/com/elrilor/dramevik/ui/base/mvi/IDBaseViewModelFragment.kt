/*
 * The controller comes from a ViewModelProvider scoped to this fragment in onViewCreated, and only
 * then does onViewModelReady() run. Subclasses may therefore call invokeIntent from there.
 */
package com.elrilor.dramevik.ui.base.mvi

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elrilor.dramevik.ui.base.IDBaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The fragment form of IDBaseViewModelActivity: the controller is ready once the views are bound,
 * and subscriptions end with the view.
 */
abstract class IDBaseViewModelFragment<I : MviIntent, S : MviViewState, C : MviBaseController<S>>(
    private val controllerClass: Class<C>
) : IDBaseFragment() {

    lateinit var controller: C
    private val disposables = CompositeDisposable()

    abstract fun onViewModelReady()
    abstract fun processState(state: S)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment rather than its view, so a recreated view gets the same
        // controller instance back.
        controller = ViewModelProvider(this).get(controllerClass)
        onViewModelReady()
    }

    /**
     * Calling this before onViewCreated reads the uninitialized lateinit controller. Stream errors
     * are printed, not passed to processState.
     */
    fun invokeIntent(intent: I) {
        disposables.add(
            controller.execute(intent, requireActivity().application)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ processState(it) }, { it.printStackTrace() })
        )
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but leaves the container usable, so a later view of
        // the same fragment can subscribe again.
        disposables.clear()
        super.onDestroyView()
    }
}
