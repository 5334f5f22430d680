/*
 * Prepares the app process at start-up and holds state shared across screens. attachBaseContext
 * applies the stored language before anything else runs. onCreate then records the context, starts
 * crash reporting and builds the two settings storages. The extension functions below reach those
 * storages by casting the host application to this class.
 */
package com.elrilor.dramevik.app

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.dramevik.smartsdk.sample.result.model.ResultData
import com.dramevik.smartsdk.sample.scanner.ScanningResults
import com.elrilor.dramevik.R
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.VehicleDetails
import com.elrilor.dramevik.smart_sdk.settings.storage.DocumentAppSettingsStorage
import com.elrilor.dramevik.smart_sdk.settings.storage.FaceAppSettingsStorage
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import org.acra.ACRA
import org.acra.ReportField
import org.acra.ReportingInteractionMode
import org.acra.annotation.ReportsCrashes

/**
 * Crash reports go out in silent mode, without prompting the user, and carry only the fields
 * listed in customReportContent.
 */
@ReportsCrashes(
        formKey = "",
        mailTo = "crash-reports@mail.example",
        resToastText = R.string.app_name,
        mode = ReportingInteractionMode.SILENT,
        customReportContent = [ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.AVAILABLE_MEM_SIZE, ReportField.TOTAL_MEM_SIZE, ReportField.LOGCAT])

class IDApplication : MultiDexApplication() {

    /**
     * Both are lateinit, so reading either before onCreate finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsStorage: DocumentAppSettingsStorage
    lateinit var faceAppSettingsStorage: FaceAppSettingsStorage

    /**
     * These static fields are shared by every screen for the life of the process; nothing in this
     * class clears them, so callers must reset values such as completedStep or the skip flags
     * themselves.
     */
    companion object {
        var scanPassportResult: ScanningResults? = null
        var scanFaceResult: ResultData? = null
        var completedStep: ArrayList<Int> = ArrayList()
        var appContext: Context? = null
        var isFpSkipped: Boolean = false
        var isPcrSkip: Boolean = false
        var configuration: HashMap<String, String>? = null
        var addApplicationRequest: IDHomeApplicationData? = null
        var expiredVehicles: ArrayList<VehicleDetails>? = null
        var currentApplicationCount: Int = 0
        var totalApplicationCount: Int = 0
        var bioLoginEnabledInDevice: Boolean = false
        var faceCaptureRetryCount: Int = 0

    }

    override fun onCreate() {
        super.onCreate()
        // This is set first so that code run by the later steps can already read appContext; it
        // stays null until this point.
        appContext = applicationContext
        MultiDex.install(this@IDApplication)
        // Reads the @ReportsCrashes settings declared on this class.
        ACRA.init(this)
        settingsStorage = DocumentAppSettingsStorage.create(applicationContext)
        faceAppSettingsStorage = FaceAppSettingsStorage.create(applicationContext)


    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun attachBaseContext(base: Context?) {
        // Runs before onCreate, so every resource lookup through this application uses the
        // preferred language; base!! throws if the framework passes null.
        super.attachBaseContext(IDUtils.setAppLanguage(base!!, IDPreference.getLanguageCode(base)))
    }
}

fun Activity.documentApplication(): IDApplication = application as IDApplication

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, and the cast
 * throws ClassCastException if a different Application class is running.
 */
fun Fragment.documentApplication(): IDApplication = requireActivity().application as IDApplication

fun Activity.faceApplication(): IDApplication = application as IDApplication

fun Fragment.faceApplication(): IDApplication = requireActivity().application as IDApplication
