package com.dramevik.smartsdk.sample.usermanagement.store

import android.util.Log
import com.dramevik.smartsdk.sample.usermanagement.wrapper.BioStoreDBWrapper
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import java.util.NoSuchElementException
import java.util.UUID

/**
 * Implementation of [UserStore] using [BioStoreDBWrapper] to manage user data.
 */
class BioUserStore(private val bioDatabase: BioStoreDBWrapper) : UserStore {

    companion object {
        private const val TAG = "BioUserStore"
    }

    /**
     * Saves a user to the database. If the user already exists, it updates the user; otherwise, it adds a new user.
     *
     * @param user The user data to be saved
     */
    override fun saveUser(user: IUser) {
        Log.d(TAG, "Saving user: ${user.name} in database")
        // A successful lookup means the uuid is already stored, so the user is updated; a failed
        // lookup means it is added.
        val user_result = getUser(user.uuid)

        if (user_result.isSuccess) {
            bioDatabase.updateUser(user)
        }

        // A Result is either success or failure, so exactly one of update or add runs.
        if ((user_result.exceptionOrNull() != null)) {
            bioDatabase.addUser(user)
        }
    }

    /**
     * Retrieves a list of all stored users.
     *
     * @return A list of all stored users
     */
    override fun listUsers(): List<IUser> {
        Log.d(TAG, "Listing users")
        return bioDatabase.listUsers()
    }

    /**
     * Retrieves a user by ID.
     *
     * @param userId The ID of the user to retrieve
     * @return The user data associated with the given ID. Returns a Result object with success if the user is found,
     * or failure if the user is not found.
     */
    override fun getUser(userId: UUID): Result<IUser> {
        Log.d(TAG, "Getting user with id: $userId")
        // Only NoSuchElementException becomes a failure; any other exception from the wrapper is
        // thrown out of getUser and saveUser.
        return try {
            val user = bioDatabase.getUser(userId)
            Result.success(user)
        } catch (e: NoSuchElementException) {
            Result.failure(e)
        }
    }

    /**
     * Removes a user by ID.
     *
     * @param userId The ID of the user to remove
     */
    override fun removeUser(userId: UUID) {
        Log.d(TAG, "Removing user with id: $userId")
        bioDatabase.removeUser(userId)
    }
}
