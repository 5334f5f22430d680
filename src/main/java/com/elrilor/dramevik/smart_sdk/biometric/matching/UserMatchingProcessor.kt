package com.elrilor.dramevik.smart_sdk.biometric.matching

import com.dramevik.smartsdk.sample.usermanagement.UserManagement
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import kotlinx.coroutines.runBlocking

/**
 * This class is used to create a user matching processor.
 *
 * @param userManager user management.
 * @param matcher module for match biometrics images.
 * @param faceMatcher face matcher.
 */
class UserMatchingProcessor(
    private val userManager: UserManagement,
    private val matcher: IBioMatcherHandler,
    private val faceMatcher: FaceMatcher
) : MatchingProcessor {

    /**
     * This method is used to process image.
     *
     * @param image biometric image.
     * @param threshold threshold for authentication.
     * @param onEnroll callback when notify that image should be enrolled
     * @param onAuthent callback when notify that image should be authenticated
     * @throws InterruptedException if task is cancelled.
     */
    @Throws(InterruptedException::class)
    override fun proccessImage(
        image: MorphoImage,
        threshold: Long,
        onEnroll: (MorphoImage, List<IMorphoTemplate>) -> Unit,
        onAuthent: (IAuthenticationResult) -> Unit
    ) = runBlocking {
        // runBlocking holds the calling thread until matching and the chosen callback have
        // returned.
        val users = userManager.list()

        // With no enrolled users the image is offered for enrolment; otherwise it is authenticated
        // against the first enrolled user.
        if (users.isEmpty()) {
            val detectBiometricsOptions = DetectBiometricsOptions()
            detectBiometricsOptions.biometricModality = image.biometricModality
            detectBiometricsOptions.setBiometricLocation(
                image.biometricLocation
            )

            // An empty template list is still passed to onEnroll, while authentication fails on
            // the same input.
            val templates = matcher.detectBiometric(detectBiometricsOptions, image)

            onEnroll(image, templates)
        } else {
            // A NoSuchElementException from template extraction propagates out of proccessImage,
            // and onAuthent is not called; the challenge presenter reports it as a failed capture.
            val authenticationResultFuture = faceMatcher.matchWithFirstEnrolledUser(image, threshold)
            onAuthent(authenticationResultFuture.await())
        }
    }

}
