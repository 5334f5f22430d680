/*
 * A deferred store write: invoking it adds the template through the resolver and then returns the
 * template's uuid, so callers get the id of the inserted record.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate

class InsertTemplateAction(
    private val store: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val template: IMorphoTemplate
) : () -> Any {
    override fun invoke(): Any {
        store.addTemplate(resolver, template)
        return template.uuid
    }
}
