/*
 * Implements ILicenseManager by handing most calls to LicenseManager. Creation callbacks are
 * wrapped so the logging configuration is refreshed after a license is created successfully, and
 * analytics is initialized with the profile id before a license is created or once one is
 * retrieved. Creation from activation data instead runs an AsyncTask that calls LkmsCore directly.
 * That task reads lastStatus, which only retrieveLicense sets, so the renewal analytics event can
 * fire only when retrieveLicense ran first on the same instance. migrateToLkmsV3 scans the stored
 * license for an X509 feature and recreates the license when none is found.
 */
package com.dramevik.capturesdk

import android.content.Context
import android.os.AsyncTask
import com.dramevik.capture.document.analytics.event.Provider
import com.dramevik.capture.document.api.LicenseManager
import com.dramevik.capture.face.wrapper.analytics.AnalyticsSettings
import com.dramevik.smartsdk.analytics.event.LicenseValidation
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncCallbacks
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncTask
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings
import com.jalravik.lkms.android.sdk.lkms_core.service.LkmsCore
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LkmsLicenseManager : ILicenseManager {

    companion object {
        /**
         * Created on the first getInstance call and reused by later calls.
         */
        private var instance: ILicenseManager? = null

        @JvmStatic
        fun getInstance(): ILicenseManager {
            if (instance == null) {
                instance = LkmsLicenseManager()
            }
            return instance ?: throw UninitializedPropertyAccessException("instance")
        }
    }

    /**
     * Face analytics is initialized before the request so it already has the profile id.
     * LoggingBootstrap is refreshed only after a successful creation.
     */
    override fun createLicense(context: Context, networkSettings: INetworkSettings, apiKey: String, profileId: String, callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>) {
        AnalyticsSettings.initializeAnalytics(context, profileId)
        LicenseManager.createLicense(context, networkSettings, apiKey, profileId, CleanupLicenseCallbacks(callbacks, context))
    }

    /**
     * Same flow with an explicit server URL. CleanupCallbacks behaves the same as
     * CleanupLicenseCallbacks.
     */
    override fun createLicense(context: Context, networkSettings: INetworkSettings, lkmsServerUrl: String, apiKey: String, profileId: String, callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>) {
        AnalyticsSettings.initializeAnalytics(context, profileId)
        LicenseManager.createLicense(context, networkSettings, lkmsServerUrl, apiKey, profileId, CleanupCallbacks(callbacks, context))
    }

    override fun activate(context: Context) {
        LicenseManager.activate(context)
        // Runs after activation so the logging configuration reflects the newly activated license.
        LoggingBootstrap.updateConfiguration(context)
    }

    override fun createLicense(context: Context, lkmsServerUrl: String, networkSettings: INetworkSettings, activationData: ByteArray, callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>) {
        // Bypasses LicenseManager. THREAD_POOL_EXECUTOR lets this task run alongside other
        // AsyncTasks instead of waiting on the serial default executor.
        ActivationTask(callbacks, context, networkSettings, lkmsServerUrl, activationData, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun destroy(context: Context) {
        LicenseManager.destroy(context)
    }

    override fun getExpirationDate(context: Context): Date {
        return LicenseManager.getExpirationDate(context)
    }

    override fun removeLicense(context: Context) {
        LicenseManager.removeLicense(context)
    }

    override fun retrieveLicense(context: Context): ILkmsLicense {
        // A null result becomes LkmsNoLicenseAvailableException. Otherwise the status is saved for
        // ActivationTask, and both document (MSC provider) and face analytics are initialized with
        // the license's profile id.
        return LicenseManager.retrieveLicense(context)?.also {
            lastStatus = LicenseStatusHolder(it.status)

            com.dramevik.capture.document.analytics.AnalyticsSettings.initializeAnalytics(context, Provider.MSC, it.profileId)
            AnalyticsSettings.initializeAnalytics(context, it.profileId)
        } ?: throw LkmsNoLicenseAvailableException("License not created")
    }

    override fun migrateToLkmsV3(context: Context, networkSettings: INetworkSettings, lkmsServerUrl: String, apiKey: String, profileId: String, callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>) {
        // Throws LkmsNoLicenseAvailableException before any scan when no license is stored.
        val license = retrieveLicense(context)

        var migrationRequired = true
        try {
            var i = 0
            // Each entry is a big-endian length of the entry body, then a one-byte name length,
            // then the name. For example, the bytes 00 07 04 'X' '5' '0' '9' give a step of 7+2=9
            // and the name X509, which stops the scan.
            while (i<license.data.size){
                // Each entry starts with an unsigned 2-byte length, so the loop always moves forward
                val v3FeatureSubDataInfo = (ByteBuffer.wrap(license.data,i,Short.SIZE_BYTES).short.toInt() and 0xFFFF)+Short.SIZE_BYTES
                // The name length is read as a signed byte, so a value above 127 is negative and
                // copyOfRange throws. Reads past the array end also throw, and the catch below
                // turns both cases into a migration.
                val v3FeatureNameLength = ByteBuffer.wrap(license.data,i+Short.SIZE_BYTES,Byte.SIZE_BYTES).get()
                val v3FeatureNameContainer = license.data.copyOfRange(
                        i+ Short.SIZE_BYTES + Byte.SIZE_BYTES,i+ Short.SIZE_BYTES + Byte.SIZE_BYTES+v3FeatureNameLength
                )
                // Decoded with the platform default charset.
                val v3FeatureName = String(v3FeatureNameContainer)
                if (v3FeatureName=="X509"){
                    migrationRequired = false
                    break
                }
                 // Moves i to the next entry's length field. An entry whose length field holds 5
                 // moves i forward by 7.
                 i += v3FeatureSubDataInfo.toInt()
            }
        } catch (e:Exception){
            // Unreadable license data is treated as needing migration
        }

        if (migrationRequired){
            // The old license is removed before the new one is requested. This call goes through
            // the six-argument createLicense, so analytics initialization and the logging refresh
            // still apply.
            LicenseManager.removeLicense(context)
            createLicense(context,networkSettings,lkmsServerUrl,apiKey,profileId,ForwardingCallbacks(callbacks))
        } else {
            // Called synchronously on the caller's thread without onPreExecute. It reports the
            // existing license unchanged.
            callbacks.onSuccess(license)
        }
    }

    /**
     * Written by retrieveLicense and read by ActivationTask on its executor thread. It stays null
     * until a license has been retrieved.
     */
    var lastStatus: LicenseStatusHolder? = null

    /**
     * Passes every callback through unchanged. It adds a layer so the migration result reaches the
     * caller after the outer wrapper's own handling.
     */
    class ForwardingCallbacks(private val callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>) : BioSdkLicenceAsyncCallbacks<ILkmsLicense> {
        override fun onSuccess(result: ILkmsLicense) {
            callbacks.onSuccess(result)
        }

        override fun onError(e: LkmsException) {
            callbacks.onError(e)
        }

        override fun onPreExecute() {
            callbacks.onPreExecute()
        }

    }

    class CleanupCallbacks(private val callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>, private val context: Context) : BioSdkLicenceAsyncCallbacks<ILkmsLicense> {
        /**
         * The caller's onSuccess runs before the logging refresh. Errors and pre-execute
         * notifications pass through unchanged.
         */
        override fun onSuccess(license: ILkmsLicense) {
            callbacks.onSuccess(license)
            LoggingBootstrap.updateConfiguration(context)
        }

        override fun onError(exception: LkmsException) {
            callbacks.onError(exception)
        }

        override fun onPreExecute() {
            callbacks.onPreExecute()
        }

    }

    class CleanupLicenseCallbacks(private val callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>, private val context: Context) : BioSdkLicenceAsyncCallbacks<ILkmsLicense> {
        /**
         * Same ordering as CleanupCallbacks: caller first, then logging refresh, and only on
         * success.
         */
        override fun onSuccess(license: ILkmsLicense) {
            callbacks.onSuccess(license)
            LoggingBootstrap.updateConfiguration(context)
        }

        override fun onError(exception: LkmsException) {
            callbacks.onError(exception)
        }

        override fun onPreExecute() {
            callbacks.onPreExecute()
        }

    }

    /**
     * Needs the manager itself so it can read lastStatus while running on the executor.
     */
    class ActivationTask(callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>, private val context: Context, private val networkSettings: INetworkSettings, private val serverUrl: String, private val activationData: ByteArray, private val manager: LkmsLicenseManager) : BioSdkLicenceAsyncTask<ILkmsLicense>(callbacks) {

        /**
         * Runs on the executor thread. Only document analytics is initialized here, and a renewal
         * event is logged only when the previously retrieved status was INVALID.
         */
        override fun serviceCall(): ILkmsLicense {
            val license = LkmsCore.createLicense(context, networkSettings, serverUrl, activationData)

            com.dramevik.capture.document.analytics.AnalyticsSettings.initializeAnalytics(context, Provider.MSC, license.profileId)

            val lastStatus = manager.lastStatus
            if (lastStatus != null) {
                if (lastStatus.status == LicenseStatus.INVALID) {
                    // Picks the earliest expiration across all features. With two features, the
                    // one expiring sooner sets the reported status.
                    val licenseExpiration = license.features.map { it.expirationDate }.minByOrNull { it.time }
                    // Formatted with milliseconds and a numeric zone offset, using the device's
                    // default locale and time zone.
                    val status = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(licenseExpiration)
                    val event = AnalyticsEvent(EventType.LICENSE_VALIDATION, LicenseValidation(license.id, status, LicenseExpirationStatus.RENEWED))
                    // The event is always built but is logged only while tracking is enabled.
                    if (AnalyticsTracker.enabled) {
                        AnalyticsTracker.logger.log(event.type.eventName, event.data)
                    }
                }
            }

            return license
        }
    }

}
