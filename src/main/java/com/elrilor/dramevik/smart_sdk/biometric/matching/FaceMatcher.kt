package com.elrilor.dramevik.smart_sdk.biometric.matching

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import kotlinx.coroutines.CompletableDeferred

/**
 * This interface is used to add the functionality to match a user with the first enrolled user.
 */
interface FaceMatcher {
    /**
     * The threshold goes to the authentication options; the result is delivered through the
     * returned deferred.
     */
    suspend fun matchWithFirstEnrolledUser(
        image: MorphoImage,
        threshold: Long
    ): CompletableDeferred<IAuthenticationResult>
}
