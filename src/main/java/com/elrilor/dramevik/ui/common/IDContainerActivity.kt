/*
 * Hosts one screen fragment in a shared container, chosen by the FRAGMENT_ID extra, and shows the
 * FRAGMENT_NAME extra as the header title. initViews reads the extras and adds the fragment. After
 * that, onBackPressed, the header back button and the close button decide how the screen exits.
 * The application-confirmation flow gets special handling: the back arrow is hidden, and leaving
 * goes through a confirm dialog that resets the shared application progress in IDApplication
 * before finishing.
 */
package com.elrilor.dramevik.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.ui.application.IDConfirmApplicationFragmentNew
import com.elrilor.dramevik.ui.base.IDBaseActivity
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.profile.email.IDEditEmailFragment
import com.elrilor.dramevik.ui.profile.password.IDChangePasswordFragment
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.startActivityFinishAll
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.activity_container.*

class IDContainerActivity : IDBaseActivity() {

    // Stays 0 when the intent has no FRAGMENT_ID extra. An id that matches none of the three
    // constants in addFragment adds no fragment.
    private var fragmentId = 0
    private var fragmentTitle: String? = null
    // Null when the APPLICATION_DATA extra is absent. It is passed on unchanged to the
    // confirmation fragment.
    private var applicationData: IDHomeApplicationData? = null

    override fun getLayoutId() = R.layout.activity_container

    override fun initViews() {
        fragmentId = intent.getIntExtra("FRAGMENT_ID", 0)
        fragmentTitle = intent.getStringExtra("FRAGMENT_NAME")
        applicationData =
            intent.getSerializableExtra("APPLICATION_DATA") as IDHomeApplicationData?
        IDUtils.setValueToView(header_name, fragmentTitle)
        addFragment()
        backStackListener()
        close_app.setOnClickListener {
            showCloseApplicationDialog()
        }
    }

    private fun addFragment() {
        // Only the first matching branch runs, so the container gets at most one fragment from
        // this call.
        when (fragmentId) {
            IDConstants.FRAGMENT_ID_CHANGE_PASSWORD -> {
                changePassword()
            }
            IDConstants.FRAGMENT_ID_EDIT_EMAIL -> {
                editEmail()
            }
            IDConstants.FRAGMENT_ID_CONFIRM_NEW_APPLICATION -> {
                confirmNewApplication()
            }
        }
    }

    private fun confirmNewApplication() {
        // The confirmation screen can only be left through close_app or the back key, and both
        // open the cancel dialog.
        header_back.gone()
        close_app.visible()
        header_name.setPadding(0, 0, 0, 0)
        val bundle = Bundle()
        bundle.putSerializable("APPLICATION_DATA", applicationData)
        val fragment = IDConfirmApplicationFragmentNew()
        fragment.arguments = bundle
        val fragManager = supportFragmentManager
        val fragmentTransaction = fragManager.beginTransaction()
        fragmentTransaction.add(R.id.fragmentContainer, fragment, "confirmApplicationFragment")
        fragmentTransaction.addToBackStack("confirmApplicationFragment")
        // The commit happens only when the container is empty. When the activity is recreated and
        // the fragment manager has already restored a fragment there, no second copy is added.
        if (fragManager.findFragmentById(R.id.fragmentContainer) == null) fragmentTransaction.commit()
    }

    private fun editEmail() {
        val fragManager = supportFragmentManager
        val fragmentTransaction = fragManager.beginTransaction()
        val fragment = IDEditEmailFragment()
        fragmentTransaction.add(R.id.fragmentContainer, fragment, "editEmailFragment")
        fragmentTransaction.addToBackStack("editEmailFragment")
        if (fragManager.findFragmentById(R.id.fragmentContainer) == null) fragmentTransaction.commit()
    }

    private fun changePassword() {
        val fragManager = supportFragmentManager
        val fragmentTransaction = fragManager.beginTransaction()
        val fragment = IDChangePasswordFragment()
        fragmentTransaction.add(R.id.fragmentContainer, fragment, "changePasswordFragment")
        fragmentTransaction.addToBackStack("changePasswordFragment")
        if (fragManager.findFragmentById(R.id.fragmentContainer) == null) fragmentTransaction.commit()
    }

    private fun backStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {}
    }

    // Equals the back stack entry count and is 0 when the stack is empty. Each add method pushes
    // one entry, so a single hosted screen gives 1.
    private val activeFragmentCount: Int
        get() {
            return if (getSupportFragmentManager().getBackStackEntryCount() == 0) 0 else getSupportFragmentManager().getBackStackEntryCount()
        }

    private val activeFrag: IDBaseFragment?
        get() {
            // The safe cast makes this null when the container is empty or holds a fragment that
            // is not an IDBaseFragment.
            return supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? IDBaseFragment
        }


    override fun onBackPressed() {
        // On the confirmation screen, back never pops or finishes directly. The user must confirm
        // in the dialog first.
        if (activeFrag is IDConfirmApplicationFragmentNew) {
            showCloseApplicationDialog()
            return
        }
        // With any other count nothing happens, because super.onBackPressed is not called.
        if (activeFragmentCount == 1) {
            // When no activity sits below this one in the task, the home screen is launched
            // instead of leaving an empty task.
            if (isTaskRoot) {
                finish()
                startActivityFinishAll(Intent(getActivityContext(), IDHomeActivity::class.java))
            } else {
                // Tells a caller that used startActivityForResult that nothing was completed.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun showCloseApplicationDialog() {
        val builder = IDCommonDialog(getActivityContext())
        builder.confirmClick {
            // Clears the shared progress state before finishing, so a later application starts
            // with no completed steps and no skip flags.
            IDApplication.completedStep.clear()
            IDApplication.isFpSkipped = false
            IDApplication.isPcrSkip = false
            builder.dismissDialog()
            finish()
        }
        builder.cancelClick {
            builder.dismissDialog()
        }
        builder.setConfirmButtonText(getString(R.string.yes_))
        builder.setIcon(R.drawable.warning_icon)
        builder.setCancelButtonText(getString(R.string.no_))
        builder.setMessage(getString(R.string.cancel_application))
        builder.setTitleValue(getString(R.string.cancel_application_title))
        val alertDialog = builder.create()
        alertDialog.setSize(getActivityContext())
        // The dialog cannot be dismissed by back or an outside tap, so only the Yes or No buttons
        // close it.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }


    @OnClick(R.id.header_back)
    fun onHeaderBack() {
        // The header arrow follows the same rules as the system back key.
        onBackPressed()
    }
}
