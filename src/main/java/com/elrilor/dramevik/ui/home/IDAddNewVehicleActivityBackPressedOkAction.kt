/*
 * Callback that dismisses the common dialog first, then lets the add-vehicle activity carry on
 * with its back-press handling.
 */
package com.elrilor.dramevik.ui.home

import com.elrilor.dramevik.dialogs.IDCommonDialog

internal class IDAddNewVehicleActivityBackPressedOkAction(private val commonDialog: IDCommonDialog,
                                                          private val activity: IDAddNewVehicleActivity
) :
    () -> Unit {

    override fun invoke() {
        commonDialog.dismissDialog()
        activity.accessOnBackPressed()
    }
}
