/*
 * Keeps one process-wide license in two cached fields: the raw license from LkmsCore in
 * lkmsLicense, and its DocumentSDKLicense view in licenseBackingProp. The suspend activate starts
 * analytics, then takes a license. It reuses the cached or stored one unless forceRefresh is set,
 * and otherwise fetches one from the server. It then calls LkmsCore.init, checks every feature and
 * caches both fields. The callback-style createLicense overloads run activate on an IO coroutine
 * and answer on the main thread. clean empties both caches and the stored license.
 */
package com.dramevik.capture.document.api

import android.content.Context

import com.dramevik.capture.document.analytics.AnalyticsSettings
import com.dramevik.capture.document.analytics.event.LicenseValidationStatus
import com.dramevik.capture.document.analytics.event.Provider
import com.dramevik.capture.document.analytics.license.LicenseAnalyticsLogger
import com.dramevik.capture.document.api.model.LicenseConfiguration
import com.dramevik.capture.document.wrapper.utils.AndroidLogger
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncCallbacks
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncTask
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings
import com.jalravik.lkms.android.sdk.lkms_core.service.LkmsCore

import java.nio.ByteBuffer
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LicenseManager : ILicenseManager, CaptureLicense {
    private const val TAG = "LicenseManager"
    private const val PRODUCTION_SERVER_URL = "https://license-server.example/api"
    private const val LICENSE_V1 = "v1"
    private const val LICENSE_V3 = "v3"

    /**
     * Runs once, on first access to the object, so both native libraries are loaded before any
     * LkmsCore call made through it; if either fails to load, that first access throws.
     */
    init {
        System.loadLibrary("c++_shared")
        System.loadLibrary("deviceenvironment")
    }

    /**
     * Stays null until a license has been checked by retrieveLicense or activate, or fetched by
     * fetchLicense.
     */
    private var licenseBackingProp: DocumentSDKLicense? = null
    /**
     * Each createLicense call launches its work here, so activate and its network fetch run on the
     * IO dispatcher.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    internal var lkmsLicense: ILkmsLicense? = null

    override val license: DocumentSDKLicense?
        get() {
            return licenseBackingProp
        }

    /**
     * Cache first; otherwise asks LkmsCore and caches the result only if candidate.isValid passes.
     * Invalid licenses return null uncached, so the next call asks LkmsCore again. LkmsException
     * from getLicense is not caught here, unlike in getLocalLicense.
     */
    override fun retrieveLicense(context: Context): ILkmsLicense? {
        var result: ILkmsLicense? = lkmsLicense;
        if (result == null) {
            result = LkmsCore.getLicense(context)
            // Throws LkmsException if the license has no features, because getExpirationDate has
            // no date to pick.
            val candidate = createDocumentSDKLicense(result)
            if (candidate.isValid(context)) {
                lkmsLicense = result
                licenseBackingProp = candidate
            } else {
                result = null
            }
        }
        return result
    }

    private fun activateLicense(context: Context?) {
        LkmsCore.init(context)
    }

    /**
     * True only if LkmsCore accepts every feature name; an empty feature list gives true. For
     * features A and B where B is rejected, it returns false at B. Any LkmsException also yields
     * false instead of propagating.
     */
    internal fun validateLicense(context: Context, license: DocumentSDKLicense): Boolean {
        // For all the features
        try {
            license.features.forEach {
                if (!LkmsCore.validateLicense(context, license.id, it)) {
                    return false
                }
            }
        } catch (exception: LkmsException) {
            return false
        }
        return true
    }

    override fun activate(context: Context): Unit = activateLicense(context)

    /**
     * Throws LkmsException when no license can be obtained or a feature fails validation. It does
     * not switch dispatcher itself, so it runs in the caller's context.
     */
    override suspend fun activate(context: Context, licenseConfiguration: LicenseConfiguration): DocumentSDKLicense {

        initializeAnalytics(context, licenseConfiguration)

        // With forceRefresh false, a cached or stored license avoids the network. Only when that
        // gives null does fetchLicense run. With forceRefresh true the fetch always runs.
        val licenseToActivate = (if (!licenseConfiguration.forceRefresh) getLocalLicense(context) else null)
            ?: fetchLicense(context, licenseConfiguration)
            ?: throw LkmsException("Can not retrieve license")

        // LkmsCore.init runs after a license is in hand and before its features are validated.
        activateLicense(context)

        val currentLicense = createDocumentSDKLicense(licenseToActivate)
        val valid = validateLicense(context, currentLicense)
        if (!valid) {
            throw LkmsException("Document scanning feature is not active for this license")
        }
        // Reached only when validation passed; both cached fields are set together.
        when (valid) {
            true -> {
                this.lkmsLicense = licenseToActivate
                this.licenseBackingProp = currentLicense
            }
        }
        return currentLicense
    }

    private fun initializeAnalytics(context: Context, licenseConfiguration: LicenseConfiguration) {
        AnalyticsSettings.initializeAnalytics(
            context,
            Provider.MSC, licenseConfiguration.profileId
        )
    }


    /**
     * Unlike retrieveLicense, applies no validity check. A LkmsException from LkmsCore becomes
     * null, which lets activate fall back to fetchLicense.
     */
    private fun getLocalLicense(context: Context): ILkmsLicense? {
        var localLicense = lkmsLicense
        if (localLicense == null) {
            try {
                localLicense = LkmsCore.getLicense(context)
            } catch (e: LkmsException) {
            }
        }
        return localLicense
    }


    /**
     * Fields are cleared before LkmsCore.cleanLicense, so they are already null even if that call
     * throws.
     */
    private fun clean(context: Context?) {
        licenseBackingProp = null
        lkmsLicense = null
        LkmsCore.cleanLicense(context)
    }

    /**
     * Feature objects become their names, expiration is the earliest feature date, and lkmsVersion
     * comes from scanning the raw data for an X509 record.
     */
    private fun createDocumentSDKLicense(it: ILkmsLicense): DocumentSDKLicense {
        return DocumentSDKLicense(
            id = it.id,
            features = it.features.map { feature -> feature.name },
            expirationDate = getExpirationDate(it),
            lkmsVersion = if (isLKMSV1(it.data)) LICENSE_V1 else LICENSE_V3
        )
    }

    /**
     * Creates a license through LkmsCore.createLicenseV3 with default NetworkSettings and the
     * configured URL, key and profile, and caches it on success. Any LkmsException results in
     * null.
     */
    private fun fetchLicense(
        context: Context?, licenseConfiguration: LicenseConfiguration
    ): ILkmsLicense? {
        var fetchedLicense: ILkmsLicense?
        try {
            fetchedLicense = LkmsCore.createLicenseV3(
                context,
                NetworkSettings(),
                licenseConfiguration.serverUrl,
                licenseConfiguration.apiKey,
                licenseConfiguration.profileId
            )
            lkmsLicense = fetchedLicense
            licenseBackingProp = createDocumentSDKLicense(it = fetchedLicense)
        } catch (e: LkmsException) {
            fetchedLicense = null
        }
        return fetchedLicense
    }

    override fun destroy(context: Context) {
        // method does nothing
    }

    /**
     * Same as the overload below, with the server fixed to PRODUCTION_SERVER_URL.
     */
    override fun createLicense(
        context: Context,
        networkSettings: INetworkSettings,
        apiKey: String,
        profileId: String,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        createLicense(
            context, networkSettings, PRODUCTION_SERVER_URL, apiKey, profileId, callbacks
        )
    }

    /**
     * Runs activate without forced refresh. On success a BioSdkLicenceAsyncTask hands the cached
     * license to callbacks; on LkmsException, callbacks.onError gets the error. Both run on the
     * main thread. Other exception types are not caught here.
     */
    override fun createLicense(
        context: Context,
        networkSettings: INetworkSettings,
        lkmsServerUrl: String,
        apiKey: String,
        profileId: String,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        ioScope.launch {
            try {
                activate(
                    context, LicenseConfiguration(
                        profileId, apiKey, lkmsServerUrl, false
                    )
                )
                withContext(Dispatchers.Main) {
                    // serviceCall returns lkmsLicense, which the activate call just before has
                    // set.
                    object : BioSdkLicenceAsyncTask<ILkmsLicense>(callbacks) {
                        override fun serviceCall(): ILkmsLicense? {
                            return lkmsLicense
                        }
                    }.execute()
                }
            } catch (error: LkmsException) {
                withContext(Dispatchers.Main) {
                    callbacks.onError(error)
                }
            }
        }
    }

    /**
     * Always throws IllegalStateException; callbacks are never invoked.
     */
    override fun migrateToLkmsV3(
        context: Context,
        networkSettings: INetworkSettings,
        lkmsServerUrl: String,
        apiKey: String,
        profileId: String,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        throw IllegalStateException("function migrateToLkmsV3 is not supported")
    }

    override fun createLicense(
        context: Context,
        lkmsServerUrl: String,
        networkSettings: INetworkSettings,
        activationData: ByteArray,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense>
    ) {
        // Always throws IllegalStateException, whatever the activation data.
        throw IllegalStateException("function createLicense is not supported")
    }

    /**
     * Only LkmsUnsatisfiedLinkException is logged and swallowed; any other exception from clean
     * propagates.
     */
    override fun removeLicense(context: Context) {
        try {
            clean(context)
        } catch (e: LkmsUnsatisfiedLinkException) {
            AndroidLogger.e(
                TAG, "Exception when removing the license: ${e.message}", e
            )
        }
    }

    /**
     * Null when retrieveLicense finds no valid license; otherwise the earliest feature expiration.
     */
    override fun getExpirationDate(context: Context): Date? {
        val license = retrieveLicense(context)
        return license?.let { getExpirationDate(it) }
    }

    /**
     * Picks the minimum, e.g. features expiring at t1 and t2 with t1 earlier give t1. No features
     * gives LkmsException.
     */
    private fun getExpirationDate(license: ILkmsLicense): Date {
        val dates = license.features.map { it.expirationDate }
        return dates.minByOrNull { it }
            ?: throw LkmsException("Could not calculate license expiration date")
    }

    /**
     * Same clearing as removeLicense, but nothing is caught.
     */
    override fun reset(context: Context) = clean(context)

    /**
     * Walks the data as records: a 2-byte big-endian length, then a 1-byte name length, then the
     * name. Example: 00 05 04 'X' '5' '0' '9' gives recordSize 7, cnSize 4, name X509, so it
     * returns false (v3). Returns true when no record is named X509, including when parsing
     * throws.
     */
    private fun isLKMSV1(license: ByteArray): Boolean {
        try {
            var offset = 0
            while (offset < license.size) {
                // record size, including its own 2 size bytes
                val recordSize = ByteBuffer.wrap(license, offset, 2).short + 2
                var cnOffset = offset + 2

                // read cn length
                val cnSize = ByteBuffer.wrap(license, cnOffset, 1).get()
                cnOffset += 1

                // read cn
                val cn = String(license.copyOfRange(cnOffset, cnOffset + cnSize))
                // One X509 record anywhere is enough to classify the license as v3.
                if (cn.equals("X509")) {
                    return false
                }
                offset += recordSize
            }

        } catch (ex: Exception) {
            ex.message
        }

        return true
    }

    private fun logLicenseStatus(context: Context, status: LicenseValidationStatus, license: DocumentSDKLicense) {
        val analyticsLogger = LicenseAnalyticsLogger(context)
        analyticsLogger.reportLicenseValidation(license, status)
    }
}
