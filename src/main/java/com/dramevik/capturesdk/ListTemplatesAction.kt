/*
 * A deferred query that lists the templates linked to the given uuid through the resolver; it
 * passes through the store's result unchanged.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import java.util.UUID

internal class ListTemplatesAction(
    private val store: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID
) : () -> Any? {
    override fun invoke(): Any? {
        return store.listTemplates(resolver, uuid)
    }
}
