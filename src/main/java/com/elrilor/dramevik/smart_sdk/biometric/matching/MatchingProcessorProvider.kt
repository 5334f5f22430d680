package com.elrilor.dramevik.smart_sdk.biometric.matching

import android.content.Context
import com.dramevik.smartsdk.sample.usermanagement.UserManagement
import com.dramevik.smartsdk.sample.usermanagement.UserManagementProvider
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.BioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings

/**
 * This class is used as provider for the matching processor.
 *
 * @param context Context.
 */
class MatchingProcessorProvider(
    private val context: Context
) {
    /**
     * This method is used to provide the matching processor.
     *
     * @return matching processor.
     */
    fun provideUserMatchingProcessor(): UserMatchingProcessor {
        val settings: IBioMatcherSettings = BioMatcherSettings()
        // A single handler built from default settings is shared by the face matcher and the
        // processor, so enrolment and authentication detect templates the same way.
        val bioMatcherHandler: IBioMatcherHandler =
            BioSdk.createBioMatcherHandler(context, settings)

        val provider = UserManagementProvider(context)
        // This cast throws ClassCastException if the provided service is not a UserManagement.
        val userManagement = provider.provideUserService() as UserManagement

        val faceService =
            AuthenticationFaceMatcher(userManagement, bioMatcherHandler)
        return UserMatchingProcessor(userManagement, bioMatcherHandler, faceService)
    }
}
