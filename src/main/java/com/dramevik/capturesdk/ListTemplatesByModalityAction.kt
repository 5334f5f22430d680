/*
 * Like the uuid-only listing, but also passes a biometric modality so the store returns only that
 * modality's templates for the uuid, unchanged and possibly null.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

class ListTemplatesByModalityAction(
    private val store: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val uuid: UUID,
    private val modality: BiometricModality
) : () -> Any? {
    override fun invoke(): Any? {
        return store.listTemplates(resolver, uuid, modality)
    }
}
