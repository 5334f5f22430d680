/*
 * Sealed base of the outcomes that LicenseManager.activate returns.
 */
package com.dramevik.common.capturesdk.core.license

sealed class LicenseActivationResult
