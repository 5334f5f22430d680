// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentResolver
import android.content.Context
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * One store per process, held in memory (the vendor's is behind its content provider). Users and
 * templates keep their insertion order.
 */
class MorphoBioStoreDB private constructor() : IMorphoBioStoreDB {

    /**
     * Users and templates sit in two maps keyed by their uuid, so adding one with an existing uuid
     * replaces it and keeps its first position. Templates refer to users only through uuidUser,
     * which addTemplate does not check.
     */
    private val users = LinkedHashMap<UUID, IUser>()
    private val templates = LinkedHashMap<UUID, IMorphoTemplate>()

    @Synchronized
    override fun listTemplates(resolver: ContentResolver, userId: UUID, modality: BiometricModality) =
        templates.values.filter { it.uuidUser == userId && it.biometricModality == modality }.toMutableList()

    @Synchronized
    override fun listTemplates(resolver: ContentResolver, userId: UUID) =
        templates.values.filter { it.uuidUser == userId }.toMutableList()

    @Synchronized
    override fun getTemplate(
        resolver: ContentResolver,
        userId: UUID,
        modality: BiometricModality,
        location: BiometricLocation
    ): IMorphoTemplate = templates.values.first {
        // Throws NoSuchElementException if no template matches; if several match, the one inserted
        // earliest is returned.
        it.uuidUser == userId && it.biometricModality == modality && it.biometricLocation == location
    }

    /**
     * A null template is ignored.
     */
    @Synchronized
    override fun addTemplate(resolver: ContentResolver, template: IMorphoTemplate?) {
        if (template != null) templates[template.uuid] = template
    }

    @Synchronized
    override fun updateTemplate(resolver: ContentResolver, template: IMorphoTemplate) {
        if (!templates.containsKey(template.uuid)) throw NoSuchElementException("No template ${template.uuid}")
        templates[template.uuid] = template
    }

    @Synchronized
    override fun getTemplate(resolver: ContentResolver, templateId: UUID): IMorphoTemplate =
        templates[templateId] ?: throw NoSuchElementException("No template $templateId")

    @Synchronized
    override fun removeTemplate(resolver: ContentResolver, templateId: UUID) {
        templates.remove(templateId)
    }

    @Synchronized
    override fun removeTemplateByUserId(resolver: ContentResolver, userId: UUID) {
        templates.values.removeAll { it.uuidUser == userId }
    }

    @Synchronized
    override fun listUsers(resolver: ContentResolver) = users.values.toMutableList()

    @Synchronized
    override fun getUser(resolver: ContentResolver, userId: UUID): IUser =
        users[userId] ?: throw NoSuchElementException("No user $userId")

    @Synchronized
    override fun addUser(resolver: ContentResolver, user: IUser) {
        users[user.uuid] = user
    }

    @Synchronized
    override fun updateUser(resolver: ContentResolver, user: IUser) {
        if (!users.containsKey(user.uuid)) throw NoSuchElementException("No user ${user.uuid}")
        users[user.uuid] = user
    }

    /**
     * The user's templates go with it.
     */
    @Synchronized
    override fun removeUser(resolver: ContentResolver, userId: UUID) {
        users.remove(userId)
        templates.values.removeAll { it.uuidUser == userId }
    }

    @Synchronized
    override fun clear(resolver: ContentResolver) {
        users.clear()
        templates.clear()
    }

    companion object {
        private val instance = MorphoBioStoreDB()

        @JvmStatic
        fun getInstance(context: Context): IMorphoBioStoreDB = instance
    }
}
