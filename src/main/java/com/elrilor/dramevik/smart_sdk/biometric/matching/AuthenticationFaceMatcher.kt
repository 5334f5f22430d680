package com.elrilor.dramevik.smart_sdk.biometric.matching

import android.util.Log
import com.dramevik.smartsdk.sample.usermanagement.UserManagement
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.AuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.BiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.BiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import kotlinx.coroutines.CompletableDeferred

/**
 * This class is used to add the functionality to match a user with the first enrolled user.
 *
 * @param userManager user management.
 * @param matcher module for match biometrics images.
 */
class AuthenticationFaceMatcher(
    private val userManager: UserManagement,
    private val matcher: IBioMatcherHandler
) : FaceMatcher {

    /**
     * This method is used to match a user with the first enrolled user.
     *
     * @param threshold threshold for authentication.
     *
     * @return future authentication result.
     */
    override suspend fun matchWithFirstEnrolledUser(
        image: MorphoImage,
        threshold: Long
    )
            : CompletableDeferred<IAuthenticationResult> {
        // This deferred is already completed when returned, so awaiting it never suspends.
        val authenticationResult = CompletableDeferred<IAuthenticationResult>()
        val authenticationOptions = AuthenticationOptions()
        authenticationOptions.setThreshold(threshold)

        // An empty template list makes this await throw NoSuchElementException, so the method
        // throws instead of returning a failed deferred.
        val candidateImage = extractImage(image).await()
        // The reference always comes from the first listed user with FACE modality, whatever
        // modality the captured image has.
        val references = restoreBiometricReference().await()

        val authenticationResultImage =
            matcher.authenticate(authenticationOptions, candidateImage, references)
        authenticationResult.complete(authenticationResultImage)
        return authenticationResult
    }

    /**
     * This method is used to create the image candidate.
     *
     * @param image biometric image.
     *
     * @return future biometric candidate containing a list of template.
     */
    private fun extractImage(image: MorphoImage): CompletableDeferred<IBiometricCandidate> {
        Log.d(TAG, "Extracting image")
        val biometricCandidate = CompletableDeferred<IBiometricCandidate>()
        val detectBiometricsOptions = DetectBiometricsOptions()

        detectBiometricsOptions.setBiometricLocation(
            image.biometricLocation
        )
        detectBiometricsOptions.biometricModality = image.biometricModality

        val templates = matcher.detectBiometric(detectBiometricsOptions, image)

        // Extraction with no templates completes the deferred exceptionally rather than building
        // an empty candidate.
        if (templates.isNotEmpty()) {
            // The candidate takes the modality set from the image, not a fixed FACE value.
            val candidate = BiometricCandidate(detectBiometricsOptions.biometricModality)
            candidate.addTemplates(templates)

            biometricCandidate.complete(candidate)
        } else {
            val exception = NoSuchElementException("Can not extract templates from image")
            biometricCandidate.completeExceptionally(exception)
        }

        return biometricCandidate
    }

    /**
     * This method is used to restore the reference to match with.
     *
     * @return future biometric reference.
     */
    private suspend fun restoreBiometricReference(): CompletableDeferred<IBiometricReference> {
        Log.d(TAG, "Restoring reference to match")

        val biometricReference = CompletableDeferred<IBiometricReference>()
        val modality = BiometricModality.FACE
        // first() throws NoSuchElementException when no user is enrolled; any users after the
        // first are ignored.
        val user = userManager.list().first()
        val reference = BiometricReference(user.id, modality)
        reference.addTemplates(user.templates)

        biometricReference.complete(reference)

        return biometricReference
    }

    companion object {
        private const val TAG = "FaceMatcher"
    }
}
