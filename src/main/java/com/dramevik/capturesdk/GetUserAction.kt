/*
 * A deferred lookup of one user by uuid through the resolver; it passes through the store's
 * result, which may be null.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import java.util.UUID

class GetUserAction(
    private val store: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID
) : () -> Any? {
    override fun invoke(): Any? {
        return store.getUser(resolver, uuid)
    }
}
