/*
 * Activates a license through LkmsCore, creating or renewing it on the server first when needed.
 * The suspending activate restores the stored license and classifies it as restored, missing or
 * expired by validating each feature. It then fetches a new license or renews the expired one, and
 * finally initialises LkmsCore. Backend calls go through handleLicenseFromBackend, which maps
 * library, I/O and other exceptions into activation errors. Only ActivationException is turned
 * into a LicenseActivationError result, and any other exception propagates to the caller.
 */
package com.dramevik.common.capturesdk.core.license

import android.content.Context
import com.dramevik.common.capturesdk.core.engine.provider.MSCEngineProvider
import com.dramevik.native_.ActivationException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsLicenseExpiredException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings
import com.jalravik.lkms.android.sdk.lkms_core.service.LkmsCore
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built only through provideLicenseManager; each instance owns its own IO and main coroutine
 * scopes.
 */
class LicenseManager private constructor(
    private val profileId: String,
    private val apiKey: String,
    private val serverUrl: String
) {

    private val scopeIO = CoroutineScope(Dispatchers.IO)
    private val scopeMain = CoroutineScope(Dispatchers.Main)

    enum class LicenseState {
        RESTORED, NOT_CREATED, EXPIRED
    }

    /**
     * One NetworkSettings instance shared by both the create and the renew calls.
     */
    private val networkSettings = NetworkSettings()

    companion object {
        private const val TAG = "LicenseManager"

        fun provideLicenseManager(
            profileId: String,
            apiKey: String,
            serverUrl: String
        ): LicenseManager {
            return LicenseManager(profileId, apiKey, serverUrl)
        }

    }


    /**
     * An ActivationException never escapes: it becomes a LicenseActivationError, with "Unknown
     * error." when its message is null.
     */
    suspend fun activate(context: Context): LicenseActivationResult {
        return try {
            // restoreLicense runs in the caller's context; only the backend calls are moved to the
            // IO dispatcher.
            val (license, licenceState) = restoreLicense(context)
            when (licenceState) {
                // A valid stored license only needs to be activated
                LicenseState.RESTORED -> Unit

                LicenseState.NOT_CREATED -> {
                    fetchNewLicense(context)
                }

                // restoreLicense returns EXPIRED only together with a non-null license.
                LicenseState.EXPIRED -> {
                    renewLicense(
                        context,
                        license ?: throw ActivationException(
                            "Can not renew empty license.",
                            ActivationErrorType.UNKNOWN
                        )
                    )
                }
            }
            // Runs after every branch, and the license returned by fetch or renew is not used
            // here, since init receives only the context.
            activateLicense(context)
            LicenseActivationSuccess
        } catch (e: ActivationException) {
            LicenseActivationError(e.errorType, e.message ?: "Unknown error.")
        }
    }

    /**
     * Catch order matters: LkmsException goes through FatalLicenseMapper, IOException becomes
     * CONNECTION_ISSUE, and the broad Exception clause, which must stay last, gives UNKNOWN.
     */
    suspend fun handleLicenseFromBackend(action: () -> ILkmsLicense): ILkmsLicense {
        return try {
             // Switches to scopeIO's Dispatchers.IO context for the blocking LkmsCore call and
             // returns its license.
             withContext(scopeIO.coroutineContext) {
                action()
            }
        } catch (e: LkmsException) {
            throw with(MSCEngineProvider.FatalLicenseMapper) { e.toFatalLicenseException() }
        } catch (e: IOException) {
            throw ActivationException(
                e.message ?: "Unknown error.",
                ActivationErrorType.CONNECTION_ISSUE
            )
        } catch (e: Exception) {
            throw ActivationException(
                e.message ?: "Unknown error.",
                ActivationErrorType.UNKNOWN
            )
        }
    }

    /**
     * Any failure while reading the stored license counts as no license, giving NOT_CREATED. A
     * found license is RESTORED only if every feature validates, otherwise it is EXPIRED.
     */
    private fun restoreLicense(context: Context): Pair<ILkmsLicense?, LicenseState> {
        val license = try {
            LkmsCore.getLicense(context)
        } catch (e: Exception) {
            null
        }

        if (license != null) {
            if (validateLicense(context, license)) {
                return Pair(license, LicenseState.RESTORED)
            }
            return Pair(license, LicenseState.EXPIRED)
        }
        return Pair(null, LicenseState.NOT_CREATED)
    }

    /**
     * Checks the features in order: the first expired one returns false, and any other
     * LkmsException is rethrown through the mapper. A license with no features returns true.
     */
    private fun validateLicense(context: Context, license: ILkmsLicense): Boolean {
        try {
            for (feature in license.features) {
                LkmsCore.validateLicense(context, license.id, feature.name)
            }
        } catch (e: LkmsLicenseExpiredException) {
            return false
        } catch (e: LkmsException) {
            throw with(MSCEngineProvider.FatalLicenseMapper) { e.toFatalLicenseException() }
        }
        return true
    }

    /**
     * LkmsException from init is passed through FatalLicenseMapper, so it does not take the
     * IOException or UNKNOWN mapping.
     */
    private fun activateLicense(context: Context) {
        try {
            LkmsCore.init(context)
        } catch (e: LkmsException) {
            throw with(MSCEngineProvider.FatalLicenseMapper) { e.toFatalLicenseException() }
        }
    }

    /**
     * Returns immediately; runs the suspending activate on scopeIO and reports the outcome to the
     * listener on the main dispatcher.
     */
    fun activate(listener: LicenseActivationListener, context: Context) {
        scopeIO.launch {
            val result = activate(context)

            withContext(scopeMain.coroutineContext) {
                // Needs no else because LicenseActivationResult is sealed, so a new subtype must
                // be handled here.
                when (result) {
                    is LicenseActivationSuccess -> {
                        listener.onLicenseActivated()
                    }

                    is LicenseActivationError -> {
                        listener.onLicenseActivationFailed(result)
                    }
                }
            }
        }
    }

    /**
     * Creates a license on the server for profileId, authenticated by apiKey, at serverUrl.
     */
    suspend fun fetchNewLicense(context: Context): ILkmsLicense {
        return handleLicenseFromBackend {
            LkmsCore.createLicenseV3(context, networkSettings, serverUrl, apiKey, profileId)
        }
    }

    /**
     * Renews the given license on the server, with the same error mapping as creation.
     */
    suspend fun renewLicense(context: Context, license: ILkmsLicense): ILkmsLicense {
        return handleLicenseFromBackend {
            LkmsCore.renewLicenseV3(context, networkSettings, serverUrl, apiKey, license)
        }
    }
}
