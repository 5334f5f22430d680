package com.dramevik.common.capturesdk.core.license

/**
 * The licence was restored, fetched or renewed, and then activated.
 */
object LicenseActivationSuccess : LicenseActivationResult()
