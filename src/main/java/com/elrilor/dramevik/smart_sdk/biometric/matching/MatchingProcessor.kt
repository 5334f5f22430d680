package com.elrilor.dramevik.smart_sdk.biometric.matching

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage

/**
 * This interface is used to add the functionality to process an image.
 */
interface MatchingProcessor {
    /**
     * This method is used to process the image.
     *
     * @param threshold threshold for authentication.
     * @param onEnroll callback when notify that image should be enrolled
     * @param onAuthent callback when notify that image should be authenticated
     */
    @Throws(InterruptedException::class)
    fun proccessImage (
        image: MorphoImage,
        threshold: Long,
        onEnroll: (MorphoImage, List<IMorphoTemplate>) -> Unit,
        onAuthent: (IAuthenticationResult) -> Unit
    )
}
