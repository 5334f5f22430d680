// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

/**
 * What the handlers here share. The preview runs without the engine; starting a capture first
 * checks the LKMS licence, as the vendor's engine does. The licence server stand-in always
 * refuses, so every capture ends in [reportFailure] with MSC_ERR_LICENSE, delivered on the main
 * thread like the engine's callbacks: no capture succeeds without a licence.
 */
abstract class LicensedCaptureHandler(protected val context: Context) : ICaptureHandler {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var previewRunning = false
    private var destroyed = false

    override fun startPreview(listener: PreviewStatusListener) {
        previewRunning = true
        listener.onStarted()
    }

    override fun stopPreview() {
        previewRunning = false
    }

    /**
     * Does nothing without a running preview, like the vendor's handler.
     */
    override fun startCapture() {
        if (!previewRunning) return
        val error = engineStartError()
        Log.w(TAG, "Capture not started: ${error.message}")
        mainHandler.post {
            if (!destroyed) reportFailure(error)
        }
    }

    override fun stopCapture() {}

    override fun destroy() {
        destroyed = true
        previewRunning = false
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun engineStartError(): MSCException = try {
        val licenseManager = BioSdk.createLicenseManager(context)
        licenseManager.retrieveLicense(context)
        licenseManager.activate(context)
        MSCException(BioCaptureHandlerError.LIBS_NOT_FOUND.mscValue, "The capture engine is not available")
    } catch (e: LkmsException) {
        MSCException(BioCaptureHandlerError.MSC_ERR_LICENSE.mscValue, "Licence refused: ${e.message}")
    }

    protected abstract fun reportFailure(error: MSCException)

    companion object {
        private const val TAG = "BioSdk"
    }
}
