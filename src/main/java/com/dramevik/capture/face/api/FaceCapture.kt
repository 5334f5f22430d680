package com.dramevik.capture.face.api

import androidx.lifecycle.Lifecycle

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException

/**
 * Call setUp first. FaceCaptureView makes start, cancel and destroy do nothing until setUp has
 * completed.
 */
interface FaceCapture {

    /**
     * Sets up the capture flow of this view.
     *
     * @param useCase use case of capture to perform
     * @param lifecycle lifecycle to which the flow is bound
     * @param uiSettings settings for UI composition
     *
     * @throws LkmsException in case of licensing problems
     */
    @Throws(LkmsException::class)
    fun setUp(useCase: UseCase, lifecycle: Lifecycle?, uiSettings: UISettings?)

    /**
     * Starts the flow, if it has been set up.
     */
    fun start()

    /**
     * Cancels the flow, if it has been set up.
     */
    fun cancel()

    /**
     * Destroys the flow, if it has been set up.
     */
    fun destroy()
}
