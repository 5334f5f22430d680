/*
 * A Fragment counterpart to the base activity. onCreateView inflates getLayoutId, onViewCreated
 * binds views with ButterKnife and then calls initViews, and onDestroyView unbinds, so bound views
 * are valid only between those two calls. onAttach applies the stored language to the resources
 * and captures the host activity as activityContext. The dialog and permission helpers depend on
 * that context. The progress and message dialog helpers mirror the activity's but run against the
 * host activity.
 */
package com.elrilor.dramevik.ui.base

import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.Unbinder

import com.elrilor.dramevik.R
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils

import java.util.Locale

abstract class IDBaseFragment : Fragment() {

    /**
     * Assigned in onAttach by casting the host; a host that is not an AppCompatActivity makes
     * onAttach throw ClassCastException.
     */
    lateinit var activityContext: AppCompatActivity

    @JvmName("activityContextOf")
    fun getActivityContext(): AppCompatActivity = activityContext
    /**
     * Assigned in onViewCreated and released in onDestroyView.
     */
    lateinit var unBinder: Unbinder
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    private var progressDialogue: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val locale = Locale("en")
        // Only the stored code "ARABIC" selects Arabic. Any other value, including null, falls
        // back to English: for example, "ARABIC" gives "ar" and Locale("ar"), while anything else
        // gives Locale("en").
        val langKey =  if (IDPreference.getLanguageCode(context) == "ARABIC") "ar" else "en"
        val locale1 = if (langKey == "ar")Locale("ar") else locale
        val res: Resources = context.resources
        // updateConfiguration changes the Resources object in place, and that object belongs to
        // the host activity, so the locale change affects the host as well as this fragment.
        val conf = Configuration(res.configuration)
        conf.locale = locale1
        res.updateConfiguration(conf, res.displayMetrics)
        activityContext = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits until the view exists, and initViews follows so it can use the bound
        // fields.
        unBinder = ButterKnife.bind(this, view);
        initViews()
    }

    override fun onDestroyView() {
        // Unbinding before super releases the view references, since the fragment can outlive its
        // view.
        unBinder.unbind()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * The permission the attachment pages need to pick a document: the same split as the splash,
     * READ_MEDIA_IMAGES from Android 13 on, storage below it.
     */
    protected val storagePermission
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else WRITE_EXTERNAL_STORAGE

    /**
     * True only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; from Android 13 on, only
     * CAMERA is checked, since that storage permission is never granted there. Below API 23 permissions
     * are granted at install, so the result is always true.
     */
    protected fun checkCameraPermissionGranted(): Boolean {
        // Starts true so that, below API 23, the check is skipped and true is returned.
        var permissionGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cameraPermissionState: Int =
                ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA)
            val storageWritePermissionState: Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) PackageManager.PERMISSION_GRANTED
                else ContextCompat.checkSelfPermission(activityContext, WRITE_EXTERNAL_STORAGE)
            // Uses the non-short-circuit `and` over two results that are already computed. For
            // example, camera granted with storage denied gives false.
            permissionGranted =
                if ((cameraPermissionState == PackageManager.PERMISSION_GRANTED) and (storageWritePermissionState == PackageManager.PERMISSION_GRANTED)) {
                    true
                } else {
                   false
                }
        }
        return permissionGranted
    }


    fun requestDidStart() {
        // An existing dialog is kept as is, whether showing or not
        if (progressDialogue != null) {
            return;
        }
        try {
            // The dialog is shown on the host activity, so it depends on onAttach having run.
            progressDialogue = IDUtils.showProgressDialog(activityContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun requestDidFinish() {
        // As in the activity, a dialog that is held but not showing is left stored and not
        // cleared.
        if (progressDialogue != null) {
            if (progressDialogue!!.isShowing) {
                try {
                    progressDialogue!!.dismiss()
                    progressDialogue = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The lambda configures the IDCommonDialog, and the returned dialog is not yet shown.
     */
    fun commonDialog(func: IDCommonDialog.() -> Unit): AlertDialog {
        val dialog = IDCommonDialog(activityContext)
        dialog.func()
        return dialog.create()
    }

    /**
     * Builds a non-cancelable dialog on the host activity whose confirm button only dismisses it.
     * The size is set before show.
     */
    fun showCommonErrorMessageDialog(message: String) {
        val builderDialog = IDCommonDialog(activityContext)
        builderDialog.confirmClick {
            builderDialog.dismissDialog()
        }
        builderDialog.setTitleValue(getString(R.string.error_))// error title message
        builderDialog.setMessage(message)
        builderDialog.setIcon(R.drawable.error_icon)
        val dialog = builderDialog.create()
        dialog.setSize(activityContext)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Works the same as the error dialog, with the success title and icon.
     */
    fun showCommonSuccessMessageDialog(message: String) {
        val builderDialog = IDCommonDialog(activityContext)
        builderDialog.confirmClick {
            builderDialog.dismissDialog()
        }
        builderDialog.setTitleValue(getString(R.string.success))// success title message
        builderDialog.setMessage(message)
        builderDialog.setIcon(R.drawable.ic_success)
        val dialog = builderDialog.create()
        dialog.setSize(activityContext)
        dialog.setCancelable(false)
        dialog.show()
    }


}
