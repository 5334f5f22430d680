/*
 * Callback for a chosen row's index and item, contravariant in T.
 */
package com.elrilor.dramevik.powerSpinner

interface OnSpinnerItemSelectedListener<in T> {
    fun onItemSelected(position: Int, item: T)
}
