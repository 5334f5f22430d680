package com.dramevik.smartsdk.sample.usermanagement.store

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * Interface for managing user biometric templates in a database.
 * This interface can be extended to support various types of data storage (e.g., local storage, cloud storage).
 */
interface UserTemplateStore {

    /**
     * Retrieves a list of all templates for a specific user and modality.
     *
     * @param userId The ID of the user whose templates are to be listed
     * @param modality The modality type to filter the templates
     * @return A list of templates for the specified user and modality
     */
    @Throws(com.dramevik.smartsdk.error.IllegalArgumentException::class)
    fun list(userId: UUID, modality: BiometricModality): List<IMorphoTemplate>

    /**
     * Retrieves a list of all templates for a specific user.
     *
     * @param userId The ID of the user whose templates are to be listed
     * @return A list of templates for the specified user
     */
    fun list(userId: UUID): List<IMorphoTemplate>

    /**
     * Saves a template for a specific user.
     *
     * @param userId The ID of the user whose template is to be saved
     * @param template The template to be saved
     */
    fun save(userId: UUID, template: IMorphoTemplate)

    /**
     * Saves a list of templates for a specific user.
     *
     * @param userId The ID of the user whose templates are to be saved
     * @param templates The list of templates to be saved
     */
    fun save(userId: UUID, templates: List<IMorphoTemplate>)

    /**
     * Resets all templates for a specific user, removing all stored templates.
     *
     * @param userId The ID of the user whose templates are to be reset
     */
    fun reset(userId: UUID)
}
