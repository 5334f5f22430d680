/*
 * Adapter contract: it holds items of T, reports selection by index and exposes its spinner view.
 */
package com.elrilor.dramevik.powerSpinner

interface PowerSpinnerInterface<T> {
    fun getSpinnerView(): PowerSpinnerView

    var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<T>?

    fun notifyItemSelected(index: Int)

    fun getItemCount() : Int

    fun setItems(itemList: List<T>)
}
