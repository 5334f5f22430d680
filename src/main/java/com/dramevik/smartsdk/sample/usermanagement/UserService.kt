/*
 * Implements UserManagement by splitting each AppUser across stores: the user store keeps only id
 * and name, the template store keeps templates keyed by user id, and the image store is touched
 * only on removal. Listing rebuilds each AppUser from its stored record and then loads that user's
 * templates one at a time.
 */
package com.dramevik.smartsdk.sample.usermanagement

import android.util.Log
import com.dramevik.smartsdk.sample.usermanagement.model.AppUser
import com.dramevik.smartsdk.sample.usermanagement.store.ImageStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserTemplateStore
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.User
import java.util.UUID
import kotlinx.coroutines.runBlocking

class UserService(private val userStore: UserStore, private val templateStore: UserTemplateStore, private val imageStore: ImageStore) : UserManagement {

    override suspend fun list(): List<AppUser> {
        return userStore.listUsers().map { morphoUser ->
            assemblyApplicationUser(morphoUser)
        }.toList()
    }

    @Throws(InterruptedException::class)
    override suspend fun save(user: AppUser) {
        Log.d(TAG, "Saving user ${user.name}")
        // runBlocking holds the calling thread until both writes finish, and the user record is
        // always written before its templates.
        runBlocking {
            saveUser(user)
            saveTemplatesForUser(user)
        }

    }

    override suspend fun removeAll() {
        Log.d(TAG, "Removing all users")
        // Users are removed one at a time, and a failure for one user is logged inside remove, so
        // the loop goes on.
        for (user in list()) {
            remove(user.id)
        }
    }

    override suspend fun remove(userId: UUID) {
        Log.d(TAG, "Removing user with id: $userId")
        try {
            // The order is templates, then user, then image; if a step throws, the later steps are
            // skipped and the error is only logged.
            templateStore.reset(userId)
            userStore.removeUser(userId)
            imageStore.removeImage(userId.toString())
        } catch (e: Exception) {
            Log.e(TAG, "Failed to remove all user data with id: $userId", e)
        }
    }

    private fun assemblyApplicationUser(user: IUser): AppUser {
        return convertMorphoUserToAppUser(user).attachTemplates()
    }

    private fun AppUser.attachTemplates(): AppUser {
        // Mutates and returns the same AppUser, replacing its templates with the ones stored under
        // its id.
        this.templates = templateStore.list(this.id)
        return this
    }

    override fun anyUserEnrolled(): Boolean {
        return userStore.listUsers().isNotEmpty()
    }

    private fun saveTemplatesForUser(user: AppUser) {
        Log.d(TAG, "-Saving templates")
        templateStore.save(user.id, user.templates)
    }

    private fun saveUser(user: AppUser) {
        Log.d(TAG, "-Saving name and id")
        userStore.saveUser(convertAppUserToMorphoUser(user))
    }

    private fun convertAppUserToMorphoUser(applicationUser: AppUser): IUser {
        val user = User()

        user.uuid = applicationUser.id
        user.name = applicationUser.name

        return user
    }

    private fun convertMorphoUserToAppUser(morphoUser: IUser): AppUser {
        return AppUser(morphoUser.uuid, morphoUser.name)
    }

    companion object {
        private const val TAG = "UserService"
    }
}
