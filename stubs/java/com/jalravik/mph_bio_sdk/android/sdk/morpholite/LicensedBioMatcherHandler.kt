// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

/**
 * The matcher runs in the licensed engine: every operation first checks the LKMS licence, which
 * the licence server stand-in always refuses, so each one fails with MSC_ERR_LICENSE (through
 * onError on the main thread, or thrown by the blocking forms).
 */
class LicensedBioMatcherHandler(private val context: Context) : IBioMatcherHandler {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun detectBiometric(
        options: DetectBiometricsOptions,
        image: MorphoImage,
        callbacks: BioMatcherAsyncCallbacks<List<IMorphoTemplate>>
    ) {
        callbacks.onPreExecute()
        mainHandler.post { callbacks.onError(engineError()) }
    }

    override fun detectBiometric(options: DetectBiometricsOptions, image: MorphoImage): List<IMorphoTemplate> =
        throw engineError()

    override fun authenticate(
        options: IAuthenticationOptions,
        candidate: IBiometricCandidate,
        reference: IBiometricReference,
        callbacks: BioMatcherAsyncCallbacks<IAuthenticationResult>
    ) {
        callbacks.onPreExecute()
        mainHandler.post { callbacks.onError(engineError()) }
    }

    override fun authenticate(
        options: IAuthenticationOptions,
        candidate: IBiometricCandidate,
        reference: IBiometricReference
    ): IAuthenticationResult = throw engineError()

    private fun engineError(): MSCException = try {
        val licenseManager = BioSdk.createLicenseManager(context)
        licenseManager.retrieveLicense(context)
        licenseManager.activate(context)
        MSCException(BioCaptureHandlerError.LIBS_NOT_FOUND.mscValue, "The matching engine is not available")
    } catch (e: LkmsException) {
        MSCException(BioCaptureHandlerError.MSC_ERR_LICENSE.mscValue, "Licence refused: ${e.message}")
    }
}
