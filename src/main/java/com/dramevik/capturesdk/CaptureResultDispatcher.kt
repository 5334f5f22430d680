/*
 * Sends a face capture failure to each listener in list order, on the caller's thread. An empty
 * list does nothing, and an exception from one listener stops the listeners after it.
 */
package com.dramevik.capturesdk

import android.os.Bundle
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener

internal class CaptureResultDispatcher(
    val listeners: List<FaceCaptureResultListener> = mutableListOf()
) {

    fun notifyCaptureFailure(error: CaptureError, biometricInfo: IBiometricInfo, extras: Bundle) {
        listeners.forEach {
            it.onCaptureFailure(error, biometricInfo, extras)
        }
    }
}
