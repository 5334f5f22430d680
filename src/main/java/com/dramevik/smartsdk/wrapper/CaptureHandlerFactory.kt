/*
 * Puts the creation of face and document capture handlers behind suspending calls, so builders can
 * take any factory, such as the BioSdk-backed one.
 */
package com.dramevik.smartsdk.wrapper

import com.dramevik.smartsdk.capture.DocumentCaptureHandler
import com.dramevik.smartsdk.capture.FaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

interface CaptureHandlerFactory {
    suspend fun createFaceCaptureHandler(captureOptions: IFaceCaptureOptions): FaceCaptureHandler
    suspend fun createDocumentCaptureHandler(captureOptions: IDocumentCaptureOptions): DocumentCaptureHandler
}
