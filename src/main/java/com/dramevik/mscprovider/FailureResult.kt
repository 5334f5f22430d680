package com.dramevik.mscprovider

/**
 * Represents the failure case of a result.
 * It contains an optional error message.
 */
internal class FailureResult(val message: String? = null) : NonInstantiableBase()
