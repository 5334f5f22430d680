/*
 * Callback confirming a vehicle delete: it dismisses the common dialog, then sends a delete intent
 * through the add-vehicle activity.
 */
package com.elrilor.dramevik.ui.home

import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.ui.home.mvi.IDHomeIntent

internal class IDAddNewVehicleActivityDeleteOkAction(private val commonDialog: IDCommonDialog,
                                                     private val activity: IDAddNewVehicleActivity) :
    () -> Unit {

    override fun invoke() {
        commonDialog.dismissDialog()
        with(activity){
            // No intent is sent when the vehicle details or the vehicle id is null.
            invokeIntent(IDHomeIntent.DeleteVehicle(vehicleDetails?.vehicleId?:return))
        }
    }
}
