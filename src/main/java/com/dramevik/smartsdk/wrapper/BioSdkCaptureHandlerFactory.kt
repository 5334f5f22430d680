/*
 * Turns BioSdk's callback-based creation of face and document capture handlers into suspending
 * calls. Each create method passes the current continuation, wrapped in MSCCallbackToContinuation,
 * to BioSdk, then suspends until that continuation is resumed. If the BioSdk call itself throws an
 * MSCException, the coroutine resumes with that exception instead. The Context given at
 * construction goes to every BioSdk call.
 */
package com.dramevik.smartsdk.wrapper

import android.content.Context
import com.dramevik.smartsdk.capture.DocumentCaptureHandler
import com.dramevik.smartsdk.capture.FaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class BioSdkCaptureHandlerFactory(private val context: Context) : CaptureHandlerFactory {

    override suspend fun createFaceCaptureHandler(captureOptions: IFaceCaptureOptions): FaceCaptureHandler {
        return withinContinuation {
            BioSdk.createFaceCaptureHandler(
                context,
                captureOptions,
                MSCCallbackToContinuation(it) as MscAsyncCallbacks<FaceCaptureHandler>
            )
        }
    }

    override suspend fun createDocumentCaptureHandler(captureOptions: IDocumentCaptureOptions): DocumentCaptureHandler {
        return withinContinuation {
            BioSdk.createDocumentCaptureHandler(
                context,
                captureOptions,
                MSCCallbackToContinuation(it) as MscAsyncCallbacks<DocumentCaptureHandler>
            )
        }
    }

    /**
     * Suspends the caller until the continuation handed to createHandler is resumed; if nothing
     * ever resumes it, the caller stays suspended.
     */
    private suspend fun <A> withinContinuation(createHandler: (Continuation<A>) -> Unit): A = suspendCoroutine {
        try {
            createHandler(it)
        } catch (e: MSCException) {
            it.resumeWithException(e)
        }
    }

}
