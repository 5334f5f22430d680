/*
 * Declares suspending operations to list, save and remove users by UUID, plus a plain,
 * non-suspending check whether any user exists.
 */
package com.dramevik.smartsdk.sample.usermanagement

import com.dramevik.smartsdk.sample.usermanagement.model.AppUser
import java.util.UUID

interface UserManagement {

    suspend fun list(): List<AppUser>

    @Throws(InterruptedException::class)
    suspend fun save(user: AppUser)

    suspend fun removeAll()

    suspend fun remove(userId: UUID)

    fun anyUserEnrolled(): Boolean

}
