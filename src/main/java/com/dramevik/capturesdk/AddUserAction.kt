/*
 * A deferred store write: invoking it adds the user through the resolver and returns that user's
 * uuid to identify the stored record.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser

class AddUserAction(
    private val store: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val user: IUser
) : () -> Any {
    override fun invoke(): Any {
        store.addUser(resolver, user)
        return user.uuid
    }
}
