/*
 * Defines how a native MSC engine is loaded, obtained and initialised, and maps licensing failures
 * to activation errors. MSCEngine calls provideEngine at construction and initEngine from setUp.
 * The native libraries must therefore be loaded before either touches the engine, which
 * provideEngine(true) ensures. FatalLicenseMapper turns an LkmsException into an
 * ActivationException carrying an error category and a fallback message.
 */
package com.dramevik.common.capturesdk.core.engine.provider

import com.dramevik.common.capturesdk.core.license.ActivationErrorType
import com.dramevik.native_.ActivationException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsActivationCountExceededException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsApplicationNotFoundException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsAuthenticationException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsCertificateExpiredException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsConnectionLostException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNetworkException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsProfileExpiredException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsProfileNotFoundException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsProfileOrApiKeyNotFoundException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsRequestValidationFailureException
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.mscengine.MSCEngine

interface MSCEngineProvider {
    fun loadNativeLibraries()
    /**
     * When the flag is true the libraries are loaded first, and both shown implementations also
     * close any open instance before returning it.
     */
    fun provideEngine(loadNativeLibraries: Boolean): MSCEngine
    /**
     * MSCEngine treats a return of 0 as success and only then sets the context.
     */
    fun initEngine(
        mscAPIVersion: Int,
        app: Int,
        preset: Int,
        subPreset: Int,
        logCallback: (Int, String) -> Unit,
        logLevel: Int,
        unpackedAlgorithmPath: String,
        plugins: Array<RTBuffer>
    ): Int

    object FatalLicenseMapper {

        /**
         * Callers bring this extension into scope with an import or with(FatalLicenseMapper). The
         * first matching branch wins, and the exception's own message is kept when present. For
         * example, an LkmsNetworkException with a null message becomes "Connection issue. Try
         * again later." with CONNECTION_ISSUE. Any unlisted LkmsException type falls to UNKNOWN.
         */
        fun LkmsException.toFatalLicenseException(): ActivationException =
            when (this) {
                is LkmsActivationCountExceededException -> ActivationException(
                    message = message ?: "No more licenses can be consumed. Contact support.",
                    errorType = ActivationErrorType.ACTIVATION_COUNT_EXCEEDED
                )

                is LkmsApplicationNotFoundException,
                is LkmsAuthenticationException,
                is LkmsProfileOrApiKeyNotFoundException,
                is LkmsProfileNotFoundException -> ActivationException(
                    message = message ?: "Credentials and/or profile information are wrong.",
                    errorType = ActivationErrorType.AUTHENTICATION_ISSUE
                )

                is LkmsCertificateExpiredException -> ActivationException(
                    message = message ?: "Profile's certificate expired. Contact support.",
                    errorType = ActivationErrorType.CERTIFICATE_EXPIRED
                )

                is LkmsConnectionLostException,
                is LkmsNetworkException,
                is LkmsRequestValidationFailureException -> ActivationException(
                    message = message ?: "Connection issue. Try again later.",
                    errorType = ActivationErrorType.CONNECTION_ISSUE
                )

                is LkmsProfileExpiredException -> ActivationException(
                    message = message ?: "Profile expired, please contact support.",
                    errorType = ActivationErrorType.PROFILE_EXPIRED
                )

                else -> ActivationException(
                    message = message ?: "Unknown error.",
                    errorType = ActivationErrorType.UNKNOWN
                )
            }
    }
}
