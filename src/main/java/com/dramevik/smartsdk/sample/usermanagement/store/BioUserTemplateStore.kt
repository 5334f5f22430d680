package com.dramevik.smartsdk.sample.usermanagement.store

import android.util.Log
import com.dramevik.smartsdk.sample.usermanagement.wrapper.BioStoreDBWrapper
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * Implementation of [UserTemplateStore] using [BioStoreDBWrapper] to manage user templates.
 */
class BioUserTemplateStore(private val bioDatabase: BioStoreDBWrapper) : UserTemplateStore {

    companion object {
        private const val TAG = "BioUserTemplateStore"
    }

    /**
     * Retrieves a list of all templates for a specific user and modality.
     *
     * @param userId The ID of the user whose templates are to be listed
     * @param modality The modality type of the templates to be listed
     * @return A list of templates for the specified user and modality
     */
    @Throws(com.dramevik.smartsdk.error.IllegalArgumentException::class)
    override fun list(userId: UUID, modality: BiometricModality): List<IMorphoTemplate> {
        Log.d(TAG, "Listing templates for user: $userId")
        return bioDatabase.listTemplates(userId, modality)
    }

    /**
     * Retrieves a list of all templates for a specific user.
     *
     * @param userId The ID of the user whose templates are to be listed
     * @return A list of templates for the specified user
     */
    override fun list(userId: UUID): List<IMorphoTemplate> {
        Log.d(TAG, "Listing templates for user: $userId")
        return bioDatabase.listTemplates(userId)
    }

    /**
     * Saves a template for a specific user.
     *
     * @param userId The ID of the user whose template is to be saved
     * @param template The template to be saved
     */
    override fun save(userId: UUID, template: IMorphoTemplate) {
        Log.d(TAG, "Saving template for user id: $userId")
        // The lookup matches on user, modality and location, so a template with the same three
        // values is updated in place and any other is added.
        val template_result = bioDatabase.getTemplateForUser(
            userId,
            template.biometricModality,
            template.biometricLocation
        )
        // Any failed lookup, not only a missing template, leads to an add.
        if (template_result.exceptionOrNull() == null) {
            bioDatabase.updateTemplate(template)
        }else{
            bioDatabase.addTemplate(template)
        }
    }

    /**
     * Saves a list of templates for a specific user.
     *
     * @param userId The ID of the user whose templates are to be saved
     * @param templates The list of templates to be saved
     */
    override fun save(userId: UUID, templates: List<IMorphoTemplate>) {
        Log.d(TAG, "Saving list of templates for user id: $userId")
        // Each template is saved on its own. If one throws, those before it stay saved and those
        // after it are not written. An empty list writes nothing.
        templates.forEach {
            this.save(userId, it)
        }
    }

    /**
     * Resets all templates for a specific user, removing all stored templates.
     *
     * @param userId The ID of the user whose templates are to be reset
     */
    override fun reset(userId: UUID) {
        Log.d(TAG, "Resetting templates for user id: $userId")
        // Removes every template of this user, whatever its modality.
        bioDatabase.removeTemplateByUserId(userId)
    }

}
