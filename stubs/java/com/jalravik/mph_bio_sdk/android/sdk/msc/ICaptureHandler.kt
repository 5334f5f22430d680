// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc

import com.dramevik.smartsdk.capture.PreviewStatusListener

/**
 * Drives one capture: the preview is started first, then the capture itself.
 */
interface ICaptureHandler {
    fun startPreview(listener: PreviewStatusListener)
    fun stopPreview()
    fun startCapture()
    fun stopCapture()
    fun destroy()
}
