package com.dramevik.capture.finger.api

import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle

/**
 * The internal interface which is responsible to allow for using the `FingerCaptureView`.
 */
internal interface FingerCapture {

    /**
     * Sets up the finger capture functionality.
     * @param useCase The use case which is used for the capturing.
     * @param lifecycle The lifecycle owner of the capture process.
     * @param uiSettings The ui settings which define the look and feel of the user interface.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun setUp(useCase: UseCase, lifecycle: Lifecycle?, uiSettings: UISettings?)

    /**
     * Starts the capture process, it is advised to call this method in case it is ready to use.
     */
    fun start()

    /**
     * Cancels the ongoing capture process.
     */
    fun cancel()

    /**
     * Cleans up the workflow. Clears all resources.
     */
    fun destroy()
}
