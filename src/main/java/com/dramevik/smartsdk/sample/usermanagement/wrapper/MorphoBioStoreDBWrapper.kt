/*
 * Implements the storage interface by forwarding each call to the Morpho bio store database,
 * passing the content resolver taken from the context as the first argument. The database and
 * resolver are fixed at construction, so every operation goes through the same pair. Every method
 * except getTemplateForUser lets exceptions from the database propagate to the caller; that one
 * method turns them into a Result.
 */
package com.dramevik.smartsdk.sample.usermanagement.wrapper

import android.content.ContentResolver
import android.content.Context
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.MorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

class MorphoBioStoreDBWrapper(context: Context) : BioStoreDBWrapper {
    /**
     * Obtained once through MorphoBioStoreDB.getInstance; the Context itself is not kept as a
     * field, only this database and its resolver.
     */
    private val database: IMorphoBioStoreDB = MorphoBioStoreDB.getInstance(context)
    private val contentResolver: ContentResolver = context.contentResolver

    @Throws(com.dramevik.smartsdk.error.IllegalArgumentException::class)
    override fun listTemplates(
        userId: UUID,
        biometricModality: BiometricModality
    ): MutableList<IMorphoTemplate> {
        return database.listTemplates(contentResolver, userId, biometricModality)
    }

    override fun listTemplates(userId: UUID): MutableList<IMorphoTemplate> {
        return database.listTemplates(contentResolver, userId)
    }

    /**
     * The nullable template is passed on without a check, so how null is handled is left to the
     * database call.
     */
    override fun addTemplate(template: IMorphoTemplate?) {
        database.addTemplate(contentResolver, template)
    }

    override fun updateTemplate(template: IMorphoTemplate) {
        database.updateTemplate(contentResolver, template)
    }

    override fun removeTemplate(templateId: UUID) {
        database.removeTemplate(contentResolver, templateId)
    }

    override fun removeTemplateByUserId(userId: UUID) {
        database.removeTemplateByUserId(contentResolver, userId)
    }

    override fun listUsers(): MutableList<IUser> {
        return database.listUsers(contentResolver)
    }

    override fun getTemplateForUser(
        userId: UUID,
        biometricModality: BiometricModality,
        biometricLocation: BiometricLocation
    ): Result<IMorphoTemplate?> {
        // Any Exception from the lookup becomes Result.failure, while a null template from the
        // database comes back as Result.success(null), so callers must check both the result and
        // the value inside it.
        return try {
            val template = database.getTemplate(contentResolver, userId, biometricModality, biometricLocation)
            Result.success(template)
        } catch(e: Exception) {
          Result.failure(e)
        }
    }

    override fun getUser(userId: UUID): IUser {
        return database.getUser(contentResolver, userId)
    }

    override fun addUser(user: IUser) {
        database.addUser(contentResolver, user)
    }

    override fun updateUser(user: IUser) {
        database.updateUser(contentResolver, user)
    }

    override fun removeUser(userId: UUID) {
        database.removeUser(contentResolver, userId)
    }

    override fun clear() {
        database.clear(contentResolver)
    }
}
