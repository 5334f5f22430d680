package com.dramevik.smartsdk.sample.usermanagement.store

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import java.util.UUID

/**
 * Interface for managing user data in a database.
 * This interface can be extended to support various types of data storage (e.g., local storage, cloud storage).
 */
interface UserStore {

    /**
     * Saves a user to the database. If the user already exists, it may be updated.
     *
     * @param user The user data to be saved
     */
    fun saveUser(user: IUser)

    /**
     * Retrieves a list of all stored users.
     *
     * @return A list of all stored users
     */
    fun listUsers(): List<IUser>

    /**
     * Retrieves a user by ID.
     *
     * @param userId The ID of the user to retrieve
     * @return The user data associated with the given ID
     */
    fun getUser(userId: UUID): Result<IUser>

    /**
     * Removes a user by ID.
     *
     * @param userId The ID of the user to remove
     */
    fun removeUser(userId: UUID)
}
