package com.dramevik.smartsdk.sample.commons.splash

import com.dramevik.smartsdk.sample.commons.Dialog
import com.dramevik.smartsdk.sample.commons.R
import com.dramevik.smartsdk.sample.commons.permission.PermissionProvider
import com.dramevik.smartsdk.sample.license.LicenseService
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class SplashPresenter(
    private val view: Splash.View,
    private val navigator: Navigator,
    private val permission: PermissionProvider,
    private val licenseService: LicenseService
) : Splash.Presenter,
    Dialog.Properties {
    /** Job used to manage the current license retrieval operation
     * */
    private var licenseJob: Job? = null
    /**
     * Set only in handleException, just before the dialog is shown; reading titleText or
     * messageText earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var lkmsException: LkmsException

    private val scopeUI = CoroutineScope(Dispatchers.Main)

    override fun onCreate() {
        if (permission.permissionsGranted())
            fetchLicence()
        else
            permission.requestPermissions()
    }

    /**
     * Handles the result of a permission request.
     *
     * This function is triggered after a user responds to a permission request dialog.
     * It checks the corresponding [requestCode] and that [grantResults] is not empty, then asks
     * the [PermissionProvider] whether the required permissions are granted.
     *
     * If the permissions are granted, it proceeds to fetch the necessary license.
     *
     * If the permissions were not granted, the application is exited.
     *
     * @param requestCode The request code passed when requesting the permissions. This helps to identify
     *                    the source of the permission request.
     * @param grantResults An array of integers indicating whether each requested permission was granted
     *                     or denied. [PackageManager.PERMISSION_GRANTED] or [PackageManager.PERMISSION_DENIED].
     */
    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Results with another request code or an empty array are ignored, so neither fetch nor
        // exit happens.
        if (requestCode == 11 && grantResults.isNotEmpty()) {
            // Asks the provider again rather than reading grantResults, so every required
            // permission must be granted.
            if (permission.permissionsGranted())
                fetchLicence()
            else {
                navigator.exitApp()
            }
        }
    }

    /**
     * Prepares the licence on the IO dispatcher, then navigates on; an [LkmsException]
     * is shown to the user in a dialog.
     * */
    fun fetchLicence() {
        // Each call replaces licenseJob, so onStop cancels only the latest launch.
        licenseJob = scopeUI.launch {
            try {
                // The licence is prepared off the main thread; navigation and the dialog run back
                // on Main.
                withContext(Dispatchers.IO) {
                    licenseService.prepareLicence()
                }
                navigator.navigateTo()
            } catch (e: LkmsException) {
                handleException(e)
            }
        }
    }

    override val positiveButtonTextResId = R.string.dialog_ok
    override val negativeButtonTextResId = R.string.dialog_try_again

    /**
     * Lazy, so it is computed once from the first exception shown; a later failed retry keeps the
     * first text.
     */
    override val titleText: String by lazy {
        lkmsException.message.toString()
    }

    override val messageText: String by lazy {
        // A null cause gives the text "null".
        lkmsException.cause.toString()
    }

    private fun handleException(exception: LkmsException) {
        lkmsException = exception
        Timber.e(exception.message)
        view.showDialog(this)
    }

    /**
     * The "try again" button starts a new fetch; "OK" exits the app.
     */
    override fun onNegativeClicked() {
        fetchLicence()
    }

    override fun onPositiveClicked() {
        navigator.exitApp()
    }

    override fun onStop() {
        cancelFetchLicense()
    }

    /**
     * Provides a way to cancel the ongoing license fetch job.
     * */
    private fun cancelFetchLicense() {
        licenseJob?.cancel()
    }
}
