// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage

/**
 * Template extraction and matching, each both asynchronous and blocking.
 */
interface IBioMatcherHandler {
    fun detectBiometric(
        options: DetectBiometricsOptions,
        image: MorphoImage,
        callbacks: BioMatcherAsyncCallbacks<List<IMorphoTemplate>>
    )

    fun detectBiometric(options: DetectBiometricsOptions, image: MorphoImage): List<IMorphoTemplate>

    fun authenticate(
        options: IAuthenticationOptions,
        candidate: IBiometricCandidate,
        reference: IBiometricReference,
        callbacks: BioMatcherAsyncCallbacks<IAuthenticationResult>
    )

    fun authenticate(
        options: IAuthenticationOptions,
        candidate: IBiometricCandidate,
        reference: IBiometricReference
    ): IAuthenticationResult
}
