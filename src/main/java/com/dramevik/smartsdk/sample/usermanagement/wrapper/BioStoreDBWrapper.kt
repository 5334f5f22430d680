/*
 * Declares the storage operations for users and their biometric templates, keyed by UUID, that
 * callers code against. A user's templates can be listed in full or narrowed by modality, and a
 * single template can be fetched by user, modality and location.
 */
package com.dramevik.smartsdk.sample.usermanagement.wrapper

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

interface BioStoreDBWrapper {
    @Throws(com.dramevik.smartsdk.error.IllegalArgumentException::class)
    fun listTemplates(userId: UUID, biometricModality: BiometricModality): List<IMorphoTemplate>
    fun listTemplates(userId: UUID): List<IMorphoTemplate>
    fun addTemplate(template: IMorphoTemplate?)
    fun updateTemplate(template: IMorphoTemplate)
    fun removeTemplate(templateId: UUID)
    fun removeTemplateByUserId(userId: UUID)
    fun listUsers(): MutableList<IUser>
    /**
     * Reports failures wrapped in a Result rather than thrown, unlike getUser, which declares
     * NoSuchElementException.
     */
    fun getTemplateForUser(
        userId: UUID,
        biometricModality: BiometricModality,
        biometricLocation: BiometricLocation
    ): Result<IMorphoTemplate?>

    @Throws(NoSuchElementException::class)
    fun getUser(userId: UUID): IUser
    fun addUser(user: IUser)
    fun updateUser(user: IUser)
    fun removeUser(userId: UUID)
    fun clear()
}
