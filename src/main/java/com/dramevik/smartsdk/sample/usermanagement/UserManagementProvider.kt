/*
 * Builds a UserService from one shared MorphoBioStoreDBWrapper and one internal-file store. Each
 * call creates a fresh, unshared set of stores and wrappers.
 */
package com.dramevik.smartsdk.sample.usermanagement

import android.content.Context
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.BioUserStore
import com.dramevik.smartsdk.sample.usermanagement.store.BioUserTemplateStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.dramevik.smartsdk.sample.usermanagement.wrapper.MorphoBioStoreDBWrapper

class UserManagementProvider(private val context: Context) {


    fun provideUserService(): UserService {
        // This single wrapper instance backs both the user store and the template store, so user
        // records and their templates go through the same database wrapper.
        val storeDBWrapper = MorphoBioStoreDBWrapper(context)
        val internalStorage = AndroidInternalFileStore(context)

        val userStore = BioUserStore(storeDBWrapper)
        val templateStore = BioUserTemplateStore(storeDBWrapper)
        val imageStore = UserImageStore(internalStorage)

        return UserService(userStore, templateStore, imageStore)

    }

}
