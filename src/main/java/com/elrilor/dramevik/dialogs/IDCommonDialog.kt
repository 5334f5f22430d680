/*
 * Shows a dialog inflated from dialog_common with a title, icon, description, and confirm and
 * cancel buttons. Callers set texts and click handlers through the setters, then call create()
 * from the base class and show the result. The builder is not lazy, so the layout is inflated when
 * the object is constructed. Each child view is looked up the first time it is used.
 */
package com.elrilor.dramevik.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elrilor.dramevik.R
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.visible

/**
 * Class that shows two button alert dialog
 * **/
class IDCommonDialog(private val context: Context) : IDBaseDialogHelper() {

    override val dialogView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_common, null)
    }

    // Must be initialized after dialogView's delegate, since it reads dialogView
    override val builder: AlertDialog.Builder = AlertDialog.Builder(context).setView(dialogView)

    private val dialogTitle: TextView by lazy {
        dialogView.findViewById<TextView>(butterknife.R.id.title)
    }

    private val dialogDescription: TextView by lazy {
        dialogView.findViewById<TextView>(R.id.description)
    }

    private val dialogConfirm: TextView by lazy {
        dialogView.findViewById<TextView>(R.id.dialogUpdateConfirm)
    }

    private val dialogCancel: TextView by lazy {
        dialogView.findViewById<TextView>(R.id.dialogUpdateCancel)
    }

    private val dialogImageView: ImageView by lazy {
        dialogView.findViewById<ImageView>(R.id.titleImage)
    }

    /**
     * Does nothing if create() has not run yet, because dialog is still null.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun setMessage(message: String?) = dialogDescription.setText(message)

    fun setIcon(logo: Int) = dialogImageView.setImageResource(logo)

    fun setTitleValue(titleMessage: String?) = dialogTitle.setText(titleMessage)

    fun setTitleDisabled() = dialogTitle.gone()

    fun setConfirmButtonText(buttonText: String?) = dialogConfirm.setText(buttonText)

    /**
     * Also forces the cancel button visible, whatever visibility the layout gives it.
     */
    fun setCancelButtonText(buttonText: String?) {
        dialogCancel.setText(buttonText)
        dialogCancel.visible()
    }

    fun confirmClick(func: (() -> Unit)? = null) = setClickListener(dialogConfirm, func)

    fun cancelClick(func: (() -> Unit)? = null) = setClickListener(dialogCancel, func)

    /**
     * Clicks only run func. Nothing here dismisses the dialog, so handlers must call dismissDialog
     * themselves. A null func leaves the button clickable but with no effect.
     */
    private fun setClickListener(view: View, func: (() -> Unit)?) = view.setOnClickListener { func?.invoke() }
}
