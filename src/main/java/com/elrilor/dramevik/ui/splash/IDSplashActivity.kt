/*
 * Runs the splash screen's startup sequence. On Android M and later it first requests any missing
 * runtime permissions; once they are granted, or straight away on older versions, it fetches a
 * licence in the background, animates the logo and sends InitialConfig to the controller.
 * processState reacts to the controller's states. A config response is saved for the whole app and
 * its version is compared with the installed one, which either blocks on an update dialog or asks
 * for the timer. The timer then routes to onboarding or login, depending on the stored email.
 */
package com.elrilor.dramevik.ui.splash

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dramevik.smartsdk.sample.commons.LicenseServiceProvider
import com.dramevik.smartsdk.sample.license.LicenseService
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.ui.on_boarding.IDOnBoardingActivity
import com.elrilor.dramevik.ui.splash.mvi.IDSplashController
import com.elrilor.dramevik.ui.splash.mvi.IDSplashIntent
import com.elrilor.dramevik.ui.splash.mvi.IDSplashState
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.startActivityFinishAll

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class IDSplashActivity :
    IDBaseViewModelActivity<IDSplashIntent, IDSplashState, IDSplashController>(
        IDSplashController::class.java
    ) {

    /**
     * Matched in onRequestPermissionsResult, so that only this activity's own request starts the
     * startup sequence.
     */
    private val PERMISSION_REQUEST_CODE = 102
    /**
     * The scope is built on the Main dispatcher and is not bound to the activity lifecycle. The
     * launched job is kept in licenseJob, so cancelFetchLicense can stop it.
     */
    private val scopeUI: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var licenseJob: Job? = null
    /**
     * Holds the last failure from prepareLicence. It is only stored and logged, so startup carries
     * on without a licence.
     */
    private var lkmsException: LkmsException? = null

    /**
     * Set in initViews. fetchLicence calls it with ?., so nothing runs while it is null.
     */
    var licenseService: LicenseService? = null

    override fun getLayoutId() = R.layout.activity_splash
    override fun initViews() {
        licenseService =
            LicenseServiceProvider(this).makeLicenceManager()
    }

    /**
     * Below M, permissions are granted at install time, so the sequence starts at once.
     */
    override fun onViewModelReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission()
        } else {
            fetchLicence()
            val mImageView = findViewById(R.id.splashLogo) as ImageView
            animateLayout(mImageView)
            invokeIntent(IDSplashIntent.InitialConfig)
        }

    }

    /*Permission*/
    private fun checkPermission() {
        // Collects only the permissions that are not yet granted, so the request asks for the
        // missing ones alone.
        val permissionListCamera: MutableList<String> = ArrayList()
        for (permissionName in multiplePermissionNameList) {
            val permission = ContextCompat.checkSelfPermission(this, permissionName)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                permissionListCamera.add(permissionName)
            }
        }
        // If any permission is missing, startup waits for onRequestPermissionsResult. Otherwise it
        // runs the same sequence as the pre-M path.
        if (permissionListCamera.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissionListCamera.toTypedArray(), PERMISSION_REQUEST_CODE
            )
        } else {
            fetchLicence()
            val mImageView = findViewById(R.id.splashLogo) as ImageView
            animateLayout(mImageView)
            invokeIntent(IDSplashIntent.InitialConfig)
        }
    }

    /**
     * Chosen once, when the activity is built. API 33 and later use the granular media
     * permissions, and older versions use read and write external storage.
     */
    private val multiplePermissionNameList: ArrayList<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES
        ) else {
            arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. For example, if camera is granted and audio is
            // denied, grantResults[0] is granted and startup proceeds. If the first result is
            // denied, checkPermission runs again and re-requests whatever is still missing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLicence()
                val mImageView = findViewById(R.id.splashLogo) as ImageView
                animateLayout(mImageView)
                invokeIntent(IDSplashIntent.InitialConfig)
                // permission was granted, yay!
            } else {
                checkPermission()
            }
        }
    }

    /*
    * fetching licenses
    * */
    private fun fetchLicence() {
        // The coroutine starts on Main and switches to IO for prepareLicence. Only LkmsException
        // is caught here, and it is passed to handleException.
        licenseJob = scopeUI.launch {
            try {
                withContext(Dispatchers.IO) {
                    licenseService?.prepareLicence()
                }
            } catch (e: LkmsException) {
                handleException(e)
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun processState(state: IDSplashState) {
        when (state) {
            is IDSplashState.Error -> {
                // A missing error message becomes an empty string in the dialog.
                val message = state.errorData?.message ?: ""
                showCommonErrorMessageDialog(message)
            }
            is IDSplashState.TimerState -> {
                // With no stored email, onboarding is opened and finishAffinity clears the task.
                // Otherwise login is opened with IS_FROM_LOGOUT set to true.
                val userName = IDPreference.getEmail(getActivityContext())
                if (userName.isNullOrEmpty()) {
                    startActivity(Intent(getActivityContext(), IDOnBoardingActivity::class.java))
                    finishAffinity()
                } else {
                    val intent = Intent(getActivityContext(), IDLoginActivity::class.java)
                    intent.putExtra("IS_FROM_LOGOUT", true)
                    startActivityFinishAll(this, intent)
                }
            }
            is IDSplashState.GetInitialConfig -> {
                val param = HashMap<String, String>()

                state.configResponse.configurations?.let { list ->
                    list.forEach {
                        // Flattens the configuration list into a name-to-value map. A null name
                        // throws on !!, and a null value is stored as the text "null".
                        param[it.name!!] = it.value.toString()
                    }
                }

                // Published application-wide, so other screens read this map.
                IDApplication.configuration = param

                // With ANDROID_APP_VERSION "12" and an installed versionCode of 10, the update
                // dialog is shown and TimerIntent is never sent, so the splash stays open. If the
                // key is absent, the timer is requested directly. A non-numeric value makes toInt
                // throw.
                param["ANDROID_APP_VERSION"]?.let {
                    val versionCode = getActivityContext().packageManager.getPackageInfo(
                        getActivityContext().packageName,
                        0
                    ).versionCode
                    if (it.toInt() > versionCode) {
                        showAppUpdateDialog()
                    } else {
                        invokeIntent(IDSplashIntent.TimerIntent)
                    }
                } ?: invokeIntent(IDSplashIntent.TimerIntent)

            }
        }
    }

    /**
     * Records and logs the failure without showing anything, leaving navigation to the state flow.
     */
    private fun handleException(exception: LkmsException) {
        lkmsException = exception
        Timber.e(exception.message)
    }


    override fun onStop() {
        super.onStop()
    }

    private fun cancelFetchLicense() {
        licenseJob?.cancel()
    }


    /**
     * The dialog cannot be cancelled, so the user's only action is Update. That opens the store
     * app through a market URI and falls back to the web listing when no activity handles it.
     */
    private fun showAppUpdateDialog() {
        val dialog = IDCommonDialog(getActivityContext())
            .apply {
                confirmClick {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                            )
                        )
                    }
                }
                setConfirmButtonText(getActivityContext().getString(R.string.update))
                setIcon(R.drawable.warning_icon)
                setMessage(getActivityContext().getString(R.string.app_update_msg))
                setTitleValue(getActivityContext().getString(R.string.update))
            }.create()
        // Sized before show, with cancellation turned off so that back presses do not dismiss it.
        dialog.setSize(getActivityContext())
        dialog.setCancelable(false)
        dialog.show()
    }

}
