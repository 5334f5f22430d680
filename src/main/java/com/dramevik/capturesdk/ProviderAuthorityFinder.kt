/*
 * Returns the authority of the last provider entry whose name is BioStoreProvider's class name; a
 * null array, no match or a null authority each throw RuntimeException.
 */
package com.dramevik.capturesdk

import android.content.pm.ProviderInfo
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.BioStoreProvider
import kotlin.jvm.JvmStatic

object ProviderAuthorityFinder {
    @JvmStatic
    fun findAuthority(providers: Array<out ProviderInfo>?): String {
        val providerName = BioStoreProvider::class.java.getName()
        val authority = if (providers == null) {
            throw RuntimeException("authority for provider named : $providerName not found")
        } else {
            providers.lastOrNull { it.name == providerName }?.authority
        }
        return authority ?: throw RuntimeException("Provider not found")
    }
}
