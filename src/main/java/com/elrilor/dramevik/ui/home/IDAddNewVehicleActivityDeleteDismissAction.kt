/*
 * Function-typed callback that, when invoked, only dismisses the given common dialog and deletes
 * nothing.
 */
package com.elrilor.dramevik.ui.home

import com.elrilor.dramevik.dialogs.IDCommonDialog

internal class IDAddNewVehicleActivityDeleteDismissAction(private val commonDialog: IDCommonDialog
) :
    () -> Unit {

    override fun invoke() {
        commonDialog.dismissDialog()
    }
}
