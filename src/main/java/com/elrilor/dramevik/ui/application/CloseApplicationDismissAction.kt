/*
 * Dismisses the given common dialog when invoked as a no-argument function callback.
 */
package com.elrilor.dramevik.ui.application

import com.elrilor.dramevik.dialogs.IDCommonDialog

class CloseApplicationDismissAction(private val commonDialog: IDCommonDialog) : (() -> Unit){
    override fun invoke() {
        commonDialog.dismissDialog()
    }
}
