// Stand-in for the biometric capture SDK's entry point, which cannot be had here (a device SDK
// with native engines). It hands out the LKMS stand-in's licence manager, which always refuses,
// and handlers whose captures and matches check that licence first, so none of them succeeds.
package com.jalravik.mph_bio_sdk.android.sdk

import android.content.Context
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.RefusingLicenseManager
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.LicensedBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.FaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.FingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

/**
 * Factory for the SDK's handlers: the licence manager is always a new RefusingLicenseManager, the
 * callback forms call onPreExecute then onSuccess at once on the caller's thread, and the matcher
 * settings are ignored.
 */
object BioSdk {
    @JvmStatic
    fun createLicenseManager(context: Context): ILicenseManager = RefusingLicenseManager()

    @JvmStatic
    fun createFaceCaptureHandler(context: Context, options: IFaceCaptureOptions): IFaceCaptureHandler =
        FaceCaptureHandler(context, options)

    @JvmStatic
    fun createFaceCaptureHandler(
        context: Context,
        options: IFaceCaptureOptions,
        callbacks: MscAsyncCallbacks<in FaceCaptureHandler>
    ) {
        callbacks.onPreExecute()
        callbacks.onSuccess(FaceCaptureHandler(context, options))
    }

    @JvmStatic
    fun createDocumentCaptureHandler(
        context: Context,
        options: IDocumentCaptureOptions,
        callbacks: MscAsyncCallbacks<in DocumentCaptureHandler>
    ) {
        callbacks.onPreExecute()
        callbacks.onSuccess(DocumentCaptureHandler(context, options))
    }

    @JvmStatic
    fun createFingerCaptureHandler(context: Context, options: IFingerCaptureOptions): IFingerCaptureHandler =
        FingerCaptureHandler(context, options)

    @JvmStatic
    fun createBioMatcherHandler(context: Context, settings: IBioMatcherSettings): IBioMatcherHandler =
        LicensedBioMatcherHandler(context)
}
