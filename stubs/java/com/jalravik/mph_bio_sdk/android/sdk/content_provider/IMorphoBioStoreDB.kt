// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * The store of users and their templates. Lookups of a missing entry throw
 * NoSuchElementException.
 */
interface IMorphoBioStoreDB {
    fun listTemplates(resolver: ContentResolver, userId: UUID, modality: BiometricModality): MutableList<IMorphoTemplate>
    fun listTemplates(resolver: ContentResolver, userId: UUID): MutableList<IMorphoTemplate>
    fun getTemplate(
        resolver: ContentResolver,
        userId: UUID,
        modality: BiometricModality,
        location: BiometricLocation
    ): IMorphoTemplate
    fun getTemplate(resolver: ContentResolver, templateId: UUID): IMorphoTemplate
    fun addTemplate(resolver: ContentResolver, template: IMorphoTemplate?)
    fun updateTemplate(resolver: ContentResolver, template: IMorphoTemplate)
    fun removeTemplate(resolver: ContentResolver, templateId: UUID)
    fun removeTemplateByUserId(resolver: ContentResolver, userId: UUID)
    fun listUsers(resolver: ContentResolver): MutableList<IUser>
    fun getUser(resolver: ContentResolver, userId: UUID): IUser
    fun addUser(resolver: ContentResolver, user: IUser)
    fun updateUser(resolver: ContentResolver, user: IUser)
    fun removeUser(resolver: ContentResolver, userId: UUID)
    fun clear(resolver: ContentResolver)
}
