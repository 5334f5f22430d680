/*
 * Turns a subclass's AlertDialog.Builder into a dialog and keeps the created instance in dialog so
 * it can be dismissed later.
 */
package com.elrilor.dramevik.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog

abstract class IDBaseDialogHelper {

    abstract val builder: AlertDialog.Builder

    abstract val dialogView: View

    var dialog: AlertDialog? = null
    var cancelable = true
    var isBackGroundTransparent = true

    /**
     * Set cancelable and isBackGroundTransparent before calling. Each call builds a new dialog and
     * replaces the stored one.
     */
    fun create(): AlertDialog {
        dialog = builder.setCancelable(cancelable).create()
        if (isBackGroundTransparent) dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog!!
    }

    fun onCancelListener(func: () -> Unit): AlertDialog.Builder = builder.setOnCancelListener { func() }
}
