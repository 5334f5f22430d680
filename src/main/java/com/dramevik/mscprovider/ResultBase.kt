package com.dramevik.mscprovider

/**
 * Sealed subtype of [NonInstantiableBase].
 */
internal sealed class ResultBase : NonInstantiableBase()
