package com.dramevik.capture.document.api

import androidx.lifecycle.Lifecycle
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException

/**
 * Interface aggregating interface which should be implemented by the capture view.
 */
public interface DocumentCapture {
    /**
     * A method which initialize document capture SDK.
     *
     * @param useCase a capture use case which should be used to start the SDK.
     * @param lifecycle is a target lifecycle. Should be the lifecycle of the activity that uses the capture.
     *
     * @throws LkmsInvalidLicenseException if the license is not valid.
     */
    public fun setUp(useCase: CaptureUseCase, lifecycle: Lifecycle?)

    /**
     * Starts capturing.
     */
    @Throws(LkmsInvalidLicenseException::class)
    public fun start()

    /**
     * Stops capturing.
     */
    @Throws(LkmsInvalidLicenseException::class)
    public fun stop()

    /**
     * A method that must be used to free resources for the document capture SDK.
     */
    @Throws(LkmsInvalidLicenseException::class)
    public fun destroy()
}
