package com.dramevik.mscprovider

/**
 * The licence a capture was made under: its LKMS version and its id.
 */
data class LicenseInfo(
    val version: String,
    val id: String
)
