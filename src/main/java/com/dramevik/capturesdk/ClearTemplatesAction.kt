/*
 * A deferred action that clears the store through the resolver and returns whatever clear returns.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB

class ClearTemplatesAction(
    private val store: IMorphoBioStoreDB,
    private val resolver: ContentResolver
) : () -> Any {
    override fun invoke(): Any {
        return store.clear(resolver)
    }
}
