/*
 * Holds the key, profile id and server URL passed when creating licences.
 */
package com.dramevik.smartsdk.sample.license.model

data class LkmsProfileData(
    val apiKey: String,
    val profileId: String,
    val lkmsServerUrl: String
)
