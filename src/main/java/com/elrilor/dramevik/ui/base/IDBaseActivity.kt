/*
 * A base screen that each subclass fills in by supplying a layout id and a view setup step. Before
 * onCreate runs, attachBaseContext pins the font scale and wraps the context with the stored
 * language. onCreate then sets the content, binds views with ButterKnife and calls initViews, in
 * that order. The class also shares several helpers: one tracked progress dialog for
 * requestDidStart and requestDidFinish, ready-made error and success dialogs, a header entrance
 * animation, and a logout that clears the task back to login.
 */
package com.elrilor.dramevik.ui.base

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import com.elrilor.dramevik.R
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.utils.animateTogether
import com.elrilor.dramevik.utils.animateTranslationVertical
import com.elrilor.dramevik.utils.invisible
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

abstract class IDBaseActivity : AppCompatActivity() {

    /**
     * Assigned to this activity in onCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityContext: AppCompatActivity

    /**
     * The property already generates a JVM getter named getActivityContext, so this function is
     * renamed for Java to avoid a clashing signature.
     */
    @JvmName("activityContextOf")
    fun getActivityContext(): AppCompatActivity = activityContext

    abstract fun getLayoutId(): Int
    abstract fun initViews()

    /**
     * Set by requestDidStart; it is cleared only when requestDidFinish dismisses a dialog that is
     * showing.
     */
    private var progressDialogue: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {// Lock portrait orientation on older devices
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        activityContext = this
        // The layout must be in place before ButterKnife.bind, which looks up the bound ids in the
        // inflated view tree.
        setContentView(getLayoutId())
        ButterKnife.bind(this)
        // Runs last, so subclasses can use bound views inside initViews.
        initViews()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * With Optional, layouts that have no iv_back view still bind without ButterKnife failing.
     */
    @Optional
    @OnClick(R.id.iv_back)
    fun onBack() {
        finish()
    }

    /**
     * Any touch while some view has focus hides the soft keyboard. Focus itself is not cleared,
     * and the event is still dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun requestDidStart() {
        // An existing dialog is kept as is, whether showing or not
        if (progressDialogue != null) {
            return
        }
        try {
            // A failure is printed and swallowed, leaving the field null so a later call tries
            // again.
            progressDialogue = IDUtils.showProgressDialog(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A stored dialog that is not showing is neither dismissed nor cleared, so requestDidStart
     * keeps returning early while it is held.
     */
    fun requestDidFinish() {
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

    fun setHeaderName(header: String) {
        IDUtils.setValueToView(this.findViewById<IDAvenirHeavyTextView>(R.id.header_name), header)
    }

    fun animateLayout(headerContainer: View) {// headerContainer Animation
        // The header is hidden first so it is not seen in place before the animation moves it.
        headerContainer.invisible()
        val animationArray = ArrayList<Animator>()
        animationArray.add(
            headerContainer.animateTranslationVertical(
                -400f, 0f, 0f, 1f, 700L
            )
        )
        animateTogether(animationArray, 300L)
    }

    fun logOut() {// logOut Common Method
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so Back cannot return to screens from the old session.
        val intent = Intent(activityContext, IDLoginActivity::class.java).apply {
            putExtra("IS_FROM_LOGOUT",true)
        }
        startActivity(intent)
        ActivityCompat.finishAffinity(activityContext)
    }

    /**
     * The lambda configures the IDCommonDialog as its receiver. The created AlertDialog is
     * returned unshown, so the caller must call show.
     */
    fun commonDialog(func: IDCommonDialog.() -> Unit): AlertDialog {
        val dialog = IDCommonDialog(activityContext)
        dialog.func()
        return dialog.create()
    }

    /**
     * The confirm button only dismisses the dialog. Setting it non-cancelable means Back or an
     * outside touch cannot close it, and its size is applied before show.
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
     * Works the same as the error dialog, with the success title and icon instead.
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

    //To make App's font size fixed irrespective the Device's Font settings.
    override fun attachBaseContext(newBase: Context?) {
        // applyOverrideConfiguration has to run before the activity's resources are first used,
        // which is why it runs here.
        val configuration = newBase?.resources?.configuration
        val overrideConfiguration = Configuration(configuration)
        overrideConfiguration.fontScale = 1.0f
        applyOverrideConfiguration(overrideConfiguration)
        // Both newBase and the stored language code are asserted non-null, so a null throws
        // NullPointerException during startup.
        val languageCode = IDPreference.getLanguageCode(newBase!!)
        super.attachBaseContext(IDUtils.setAppLanguage(newBase, languageCode!!))
    }
}
